/*
 * Builds a Spring context that scans the mongo utilities package and registers a recording
 * DataStore, then checks that the DBStoreTransactionService bean from that context forwards each
 * call it gets to that store. The store logs every alias it receives and hands its one context to
 * the operations, so the test can compare the aliases passed and the context seen.
 */
package com.lorrelin.dbstore.utils.mongo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorrelin.dbstore.api.DBStoreTransactionContext;
import com.lorrelin.dbstore.api.DataStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class DBStoreTransactionServiceTest {

    /** Records the alias of each call and runs the operations with a context. */
    static class RecordingDataStore implements DataStore {
        /**
         * Aliases in call order; a null entry marks a call made without an alias.
         */
        final List<String> aliases = new ArrayList<>();
        /**
         * One shared context, so the test can check by identity that the operations receive the
         * store's context.
         */
        final DBStoreTransactionContext context = new DBStoreTransactionContext() {
        };
        /**
         * Mutable so the test can change the answer after the service has been built.
         */
        boolean transactions = true;

        @Override
        public <T> T executeInTransaction(String databaseAlias, Function<DBStoreTransactionContext, T> operations) {
            aliases.add(databaseAlias);
            return operations.apply(context);
        }

        @Override
        public void executeInTransaction(String databaseAlias, Consumer<DBStoreTransactionContext> operations) {
            aliases.add(databaseAlias);
            operations.accept(context);
        }

        @Override
        public boolean supportsTransactions() {
            return transactions;
        }
    }

    @Test
    void serviceFromSpringContextDelegatesToTheStore() {
        RecordingDataStore store = new RecordingDataStore();
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            context.scan("com.lorrelin.dbstore.utils.mongo");
            // Registered before refresh so the scanned service can be wired with this store.
            context.registerBean(DataStore.class, () -> store);
            context.refresh();
            DBStoreTransactionService service = context.getBean(DBStoreTransactionService.class);

            // The lambda returns "orders" only when handed store.context, so this checks both the
            // result and the context passed through.
            assertEquals("orders", service.executeInTransaction("orders", ctx -> ctx == store.context ? "orders" : "x"));
            assertEquals(1, (int) service.executeInTransaction(ctx -> 1));
            List<DBStoreTransactionContext> seen = new ArrayList<>();
            // The cast picks the Consumer overload; seen::add returns a boolean, so it would also
            // fit the Function overload.
            service.executeInTransaction("users", (Consumer<DBStoreTransactionContext>) seen::add);
            service.executeInTransaction((Consumer<DBStoreTransactionContext>) seen::add);
            assertEquals(List.of(store.context, store.context), seen);
            assertEquals("r", service.executeInReadOnlyTransaction("reports", ctx -> "r"));
            assertEquals("n", service.executeInReadOnlyTransaction(ctx -> "n"));
            // The calls without an alias pass null, and the read-only calls also reach the store's
            // executeInTransaction, so six calls give these six entries in order.
            assertEquals(Arrays.asList("orders", null, "users", null, "reports", null), store.aliases);

            assertTrue(service.supportsTransactions());
            // Flipping the flag after wiring shows that the service asks the store on each call
            // rather than keeping its first answer.
            store.transactions = false;
            assertFalse(service.supportsTransactions());
        }
    }
}
