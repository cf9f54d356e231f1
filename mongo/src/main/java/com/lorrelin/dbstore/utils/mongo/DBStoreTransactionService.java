package com.lorrelin.dbstore.utils.mongo;

import com.lorrelin.dbstore.api.DBStoreTransactionContext;
import com.lorrelin.dbstore.api.DataStore;

import java.util.function.Consumer;
import java.util.function.Function;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Transaction service that delegates transactional operations to the configured {@link DataStore}.
 */
@Service
public class DBStoreTransactionService {

    private final DataStore dataStore;

    @Autowired
    public DBStoreTransactionService(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    /**
     * Executes a transaction in the given database that can return a result.
     *
     * @param databaseAlias the database alias
     * @param operations the operations to execute within the transaction
     * @param <T> the return type
     * @return the result of the operations
     */
    @Transactional
    public <T> T executeInTransaction(String databaseAlias, Function<DBStoreTransactionContext, T> operations) {
        // A lambda such as ctx -> ctx.toString() fits both this Function overload and the Consumer
        // overload below, so the call can be ambiguous; a cast or block body picks one.
        return dataStore.executeInTransaction(databaseAlias, operations);
    }

    /**
     * Executes a transaction in the given database that doesn't return a result.
     *
     * @param databaseAlias the database alias
     * @param operations the operations to execute within the transaction
     */
    @Transactional
    public void executeInTransaction(String databaseAlias, Consumer<DBStoreTransactionContext> operations) {
        dataStore.executeInTransaction(databaseAlias, operations);
    }

    /**
     * Executes a transaction without naming a database (a null database is passed to the data store).
     *
     * @param operations the operations to execute within the transaction
     * @param <T> the return type
     * @return the result of the operations
     */
    @Transactional
    public <T> T executeInTransaction(Function<DBStoreTransactionContext, T> operations) {
        // Passing null leaves the choice of database to the DataStore implementation; these
        // overloads never name one.
        return dataStore.executeInTransaction(null, operations);
    }

    /**
     * Executes a transaction without naming a database (a null database is passed to the data store),
     * without returning a result.
     *
     * @param operations the operations to execute within the transaction
     */
    @Transactional
    public void executeInTransaction(Consumer<DBStoreTransactionContext> operations) {
        dataStore.executeInTransaction(null, operations);
    }

    /**
     * Executes a read-only transaction in the specified database.
     *
     * @param databaseAlias the database alias
     * @param operations the operations to execute within the transaction
     * @param <T> the return type
     * @return the result of the operations
     */
    @Transactional(readOnly = true)
    public <T> T executeInReadOnlyTransaction(String databaseAlias, Function<DBStoreTransactionContext, T> operations) {
        // The data store gets the same call as in the read-write overloads; only the Spring
        // transaction attribute carries the read-only flag.
        return dataStore.executeInTransaction(databaseAlias, operations);
    }

    /**
     * Executes a read-only transaction without naming a database (a null database is passed to the data store).
     *
     * @param operations the operations to execute within the transaction
     * @param <T> the return type
     * @return the result of the operations
     */
    @Transactional(readOnly = true)
    public <T> T executeInReadOnlyTransaction(Function<DBStoreTransactionContext, T> operations) {
        return dataStore.executeInTransaction(null, operations);
    }

    /**
     * Checks if the current DataStore supports transactions.
     *
     * @return true if transactions are supported
     */
    public boolean supportsTransactions() {
        // Not transactional itself; the answer comes straight from the configured data store.
        return dataStore.supportsTransactions();
    }
}
