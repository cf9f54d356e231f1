package com.lorrelin.dbstore.query.api;

/**
 * Holds the operators and comparators that a {@link DBStoreCondition} clause is built from.
 */
public interface DBStoreQuery {

	public enum OPERATOR {
		AND, OR
	}

	public enum COMPARATOR {
		EQ, NE, LT, LTE, GT, GTE, IN, NIN, CONTAINS, EXISTS, ALL, ELEM_MATCH
	}
}
