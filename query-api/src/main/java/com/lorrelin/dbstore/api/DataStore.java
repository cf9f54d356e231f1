package com.lorrelin.dbstore.api;

import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A data store that runs operations in transactions. The application that uses the library supplies the
 * implementation.
 */
public interface DataStore {

    /**
     * Executes a transaction in the given database that returns a result.
     *
     * @param databaseAlias the database alias; null leaves the choice of database to the implementation
     * @param operations the operations to execute within the transaction
     * @param <T> the return type
     * @return the result of the operations
     */
    <T> T executeInTransaction(String databaseAlias, Function<DBStoreTransactionContext, T> operations);

    /**
     * Executes a transaction in the given database that doesn't return a result.
     *
     * @param databaseAlias the database alias; null leaves the choice of database to the implementation
     * @param operations the operations to execute within the transaction
     */
    void executeInTransaction(String databaseAlias, Consumer<DBStoreTransactionContext> operations);

    /**
     * Checks if this data store supports transactions.
     *
     * @return true if transactions are supported
     */
    boolean supportsTransactions();
}
