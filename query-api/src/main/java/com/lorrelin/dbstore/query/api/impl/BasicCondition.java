/*
 * Builds a condition tree in memory. Each comparison method appends a child whose operator is AND
 * and returns this instance, so chained calls form a conjunction. and() appends the given
 * conditions unchanged, or() wraps them in one child whose operator is OR, and elemMatch() stores
 * a whole condition as a clause value. Callers read the tree back through getNested() and the
 * getters.
 */
package com.lorrelin.dbstore.query.api.impl;

import com.lorrelin.dbstore.query.api.DBStoreCondition;
import com.lorrelin.dbstore.query.api.DBStoreQuery;
import com.lorrelin.dbstore.query.api.DBStoreQuery.COMPARATOR;
import com.lorrelin.dbstore.query.api.DBStoreQuery.OPERATOR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds either one clause in field, comparator and value, or a list of nested clauses. A non-null
 * comparator marks the single-clause form.
 */
public class BasicCondition implements DBStoreCondition {
	private String field;
	private Object value;

	private DBStoreQuery.OPERATOR operator;
	private DBStoreQuery.COMPARATOR comparator;

	/**
	 * Children are kept in insertion order. Only BasicCondition instances are stored, which is why
	 * and() casts its arguments.
	 */
	private List<BasicCondition> conditions = new ArrayList<BasicCondition>();

	public BasicCondition() {

	}

	/**
	 * Used only for children and for the OR group. The public constructor leaves every field null,
	 * so a top-level builder starts in list form with no children.
	 */
	private BasicCondition(OPERATOR operator, String field, COMPARATOR comparator, Object value) {

		this.field = field;
		this.value = value;
		this.operator = operator;
		this.comparator = comparator;

	}

	// moves the single condition held directly by this instance into the nested list
	private void switchIfSingle() {

		// Handles an instance that holds a clause directly, such as a child taken from getNested()
		// and then extended. The clause is pushed down as a child, so getNested(), which tests
		// comparator, switches to the list and still includes it.
		if (comparator != null) {

			conditions.add(new BasicCondition(operator, field, comparator, value));

			field = null;
			comparator = null;
			value = null;

		}

	}

	private void add(OPERATOR operator, String field, COMPARATOR comparator, Object value) {

		switchIfSingle();

		conditions.add(new BasicCondition(operator, field, comparator, value));

	}

	@Override
	public List<DBStoreCondition> getNested() {

		// After new BasicCondition().eq("a", 1).gt("b", 2), comparator is still null here. The
		// view therefore holds two AND children, EQ on a and GT on b.
		if (comparator == null) {
			return Collections.unmodifiableList(conditions);
		} else {
			// A single-clause instance presents itself as a one-element list, so readers can walk
			// every node the same way.
			return Collections.singletonList(this);
		}

	}

	@Override
	public OPERATOR getOperator() {

		return operator;

	}

	@Override
	public COMPARATOR getComparator() {

		return comparator;

	}

	@Override
	public String getField() {

		return field;

	}

	@Override
	public Object getValue() {

		return value;

	}

	@Override
	public DBStoreCondition in(String key, Object... values) {

		// The varargs become a fixed-size list, so both overloads store a List as the value.
		add(OPERATOR.AND, key, COMPARATOR.IN, Arrays.asList(values));

		return this;
	}

	@Override
	public DBStoreCondition in(String key, List<?> values) {
		add(OPERATOR.AND, key, COMPARATOR.IN, values);

		return this;
	}

	@Override
	public DBStoreCondition nin(String key, Object... values) {

		add(OPERATOR.AND, key, COMPARATOR.NIN, Arrays.asList(values));

		return this;
	}

	@Override
	public DBStoreCondition nin(String key, List<?> values) {

		add(OPERATOR.AND, key, COMPARATOR.NIN, values);

		return this;
	}

	@Override
	public DBStoreCondition exists(String key) {

		// No value is recorded; only the field and the comparator carry meaning.
		add(OPERATOR.AND, key, COMPARATOR.EXISTS, null);

		return this;
	}

	@Override
	public DBStoreCondition all(String key, Object... values) {

		add(OPERATOR.AND, key, COMPARATOR.ALL, Arrays.asList(values));

		return this;
	}

	@Override
	public DBStoreCondition all(String key, List<?> values) {

		add(OPERATOR.AND, key, COMPARATOR.ALL, values);

		return this;
	}

	@Override
	public DBStoreCondition contains(String key, String value) {

		add(OPERATOR.AND, key, COMPARATOR.CONTAINS, value);

		return this;
	}

	@Override
	public DBStoreCondition eq(String key, Object value) {

		add(OPERATOR.AND, key, COMPARATOR.EQ, value);

		return this;
	}

	@Override
	public DBStoreCondition lte(String key, Object value) {

		add(OPERATOR.AND, key, COMPARATOR.LTE, value);

		return this;
	}

	@Override
	public DBStoreCondition lt(String key, Object value) {

		add(OPERATOR.AND, key, COMPARATOR.LT, value);

		return this;
	}

	@Override
	public DBStoreCondition gte(String key, Object value) {

		add(OPERATOR.AND, key, COMPARATOR.GTE, value);

		return this;
	}

	@Override
	public DBStoreCondition gt(String key, Object value) {

		add(OPERATOR.AND, key, COMPARATOR.GT, value);

		return this;
	}

	@Override
	public DBStoreCondition ne(String key, Object value) {

		add(OPERATOR.AND, key, COMPARATOR.NE, value);

		return this;
	}

	@Override
	public DBStoreCondition and(DBStoreCondition... conditions) {

		switchIfSingle();

		for (DBStoreCondition condition : conditions) {

			// Each argument must be a BasicCondition, or the cast throws ClassCastException. The
			// argument is stored by reference and keeps its own operator.
			this.conditions.add((BasicCondition) condition);

		}

		return this;
	}

	@Override
	public DBStoreCondition or(DBStoreCondition... queries) {

		switchIfSingle();

		// One nested builder instance with operator OR holds the given conditions, as and() stores them.
		BasicCondition group = new BasicCondition(OPERATOR.OR, null, null, null);
		group.and(queries);
		conditions.add(group);

		return this;
	}

	@Override
	public DBStoreCondition elemMatch(String key, DBStoreCondition condition) {

		// The nested condition becomes the clause value, not a child, so getNested() does not list
		// its parts.
		add(OPERATOR.AND, key, COMPARATOR.ELEM_MATCH, condition);

		return this;
	}

}
