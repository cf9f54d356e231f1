package com.lorrelin.dbstore.api;

/**
 * The context that a {@link DataStore} hands to the operations of a transaction.
 */
public interface DBStoreTransactionContext {
}
