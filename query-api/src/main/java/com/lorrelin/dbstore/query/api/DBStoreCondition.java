/*
 * Declares a chainable builder for query conditions. Each comparison method records a field, a
 * comparator and a value, then returns a condition so that further calls can follow. The and, or
 * and elemMatch methods combine conditions that were built separately. The getters read back what
 * was recorded.
 */
package com.lorrelin.dbstore.query.api;

import java.util.List;

public interface DBStoreCondition {

	/**
	 * Returns the child conditions. An implementation that holds one clause may return itself as
	 * the only element.
	 */
	public List<DBStoreCondition> getNested();

	public DBStoreQuery.OPERATOR getOperator();

	public DBStoreQuery.COMPARATOR getComparator();

	public String getField();

	public Object getValue();

	public DBStoreCondition eq(String field, Object value);

	public DBStoreCondition in(String field, Object... values);

	public DBStoreCondition in(String field, List<?> values);

	public DBStoreCondition nin(String field, Object... values);

	public DBStoreCondition nin(String field, List<?> values);

	public DBStoreCondition lt(String field, Object value);

	public DBStoreCondition lte(String field, Object value);

	public DBStoreCondition gt(String field, Object value);

	public DBStoreCondition gte(String field, Object value);

	public DBStoreCondition ne(String field, Object value);

	public DBStoreCondition contains(String field, String value);

	public DBStoreCondition exists(String field);

	public DBStoreCondition all(String field, List<?> values);

	public DBStoreCondition all(String field, Object... values);

	public DBStoreCondition elemMatch(final String key, final DBStoreCondition condition);

	public DBStoreCondition and(DBStoreCondition... conditions);

	public DBStoreCondition or(final DBStoreCondition... condition);
}
