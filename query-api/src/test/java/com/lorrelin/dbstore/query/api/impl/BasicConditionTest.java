/*
 * Checks how BasicCondition records clauses: each comparator call appends an AND clause holding
 * field, comparator and value, read back through getNested. It also covers a single clause turning
 * into a group when chained on, and() and or() adding conditions or an OR group, elemMatch keeping
 * its condition as the value, and and() rejecting a condition that is not a BasicCondition.
 */
package com.lorrelin.dbstore.query.api.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lorrelin.dbstore.query.api.DBStoreCondition;
import com.lorrelin.dbstore.query.api.DBStoreQuery.COMPARATOR;
import com.lorrelin.dbstore.query.api.DBStoreQuery.OPERATOR;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.jupiter.api.Test;

class BasicConditionTest {

	/**
	 * Every clause made by the comparator methods in these tests carries AND, so only field,
	 * comparator and value vary.
	 */
	private static void assertClause(DBStoreCondition clause, String field, COMPARATOR comparator, Object value) {
		assertEquals(OPERATOR.AND, clause.getOperator());
		assertEquals(field, clause.getField());
		assertEquals(comparator, clause.getComparator());
		assertEquals(value, clause.getValue());
	}

	@Test
	void chainedClausesReadBackThroughGetNested() {
		List<DBStoreCondition> nested = new BasicCondition().eq("status", "open").gt("total", 100).in("tags", "a", "b")
				.getNested();

		assertEquals(3, nested.size());
		assertClause(nested.get(0), "status", COMPARATOR.EQ, "open");
		assertClause(nested.get(1), "total", COMPARATOR.GT, 100);
		// The varargs values are stored as a list, so in("tags", "a", "b") reads back as
		// List.of("a", "b").
		assertClause(nested.get(2), "tags", COMPARATOR.IN, List.of("a", "b"));
	}

	@Test
	void clauseRules() {
		DBStoreCondition builder = new BasicCondition().in("tags").exists("owner");
		// in with no values keeps an empty list, and exists takes no value, leaving it null.
		assertClause(builder.getNested().get(0), "tags", COMPARATOR.IN, List.of());
		assertClause(builder.getNested().get(1), "owner", COMPARATOR.EXISTS, null);

		// a single clause returns itself from getNested; a builder call moves it into its own list
		DBStoreCondition single = new BasicCondition().eq("a", 1).getNested().get(0);
		assertEquals(List.of(single), single.getNested());
		// Chaining on a single clause clears its comparator and makes it a group whose first entry
		// holds the old clause.
		single.lt("b", 2);
		assertNull(single.getComparator());
		assertClause(single.getNested().get(0), "a", COMPARATOR.EQ, 1);
		assertClause(single.getNested().get(1), "b", COMPARATOR.LT, 2);

		DBStoreCondition x = new BasicCondition().eq("x", 1);
		DBStoreCondition y = new BasicCondition().ne("y", 2);
		// and() appends the given conditions themselves, not copies, after the existing clause.
		List<DBStoreCondition> anded = new BasicCondition().eq("a", 1).and(x, y).getNested();
		assertEquals(3, anded.size());
		assertSame(x, anded.get(1));
		assertSame(y, anded.get(2));

		DBStoreCondition foreign = (DBStoreCondition) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { DBStoreCondition.class }, (p, m, a) -> null);
		// and() casts its arguments to BasicCondition, so a proxy of the interface fails with
		// ClassCastException.
		assertThrows(ClassCastException.class, () -> new BasicCondition().and(foreign));
	}

	@Test
	void orGroupsAndElemMatchClausesChain() {
		DBStoreCondition x = new BasicCondition().eq("x", 1);
		DBStoreCondition y = new BasicCondition().ne("y", 2);
		DBStoreCondition item = new BasicCondition().gt("qty", 5);
		List<DBStoreCondition> nested = new BasicCondition().eq("a", 1).or(x, y).elemMatch("items", item).ne("d", 4)
				.getNested();

		assertEquals(4, nested.size());
		assertClause(nested.get(0), "a", COMPARATOR.EQ, 1);
		assertEquals(OPERATOR.OR, nested.get(1).getOperator());
		assertNull(nested.get(1).getComparator());
		// or() adds one OR entry with no comparator, whose nested list holds x and y in the order
		// given.
		assertEquals(List.of(x, y), nested.get(1).getNested());
		// elemMatch keeps the item condition as the value of an AND clause, and chaining goes on
		// after it.
		assertClause(nested.get(2), "items", COMPARATOR.ELEM_MATCH, item);
		assertClause(nested.get(3), "d", COMPARATOR.NE, 4);
	}
}
