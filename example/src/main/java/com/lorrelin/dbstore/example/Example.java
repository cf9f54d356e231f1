package com.lorrelin.dbstore.example;

import com.lorrelin.dbstore.api.DBStoreTransactionContext;
import com.lorrelin.dbstore.api.DataStore;
import com.lorrelin.dbstore.query.api.DBStoreCondition;
import com.lorrelin.dbstore.query.api.impl.BasicCondition;
import com.lorrelin.dbstore.utils.mongo.BsonGuidGenerator;
import com.lorrelin.dbstore.utils.mongo.DBStoreTransactionService;

import java.util.function.Consumer;
import java.util.function.Function;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Does a caller's part: builds and prints a condition, makes ids, and runs transactions through the
 * DBStoreTransactionService of a Spring context that holds the application's DataStore.
 */
public class Example {

    /** Stands for the application's own DataStore: it runs the operations with a context, on no database. */
    static class ApplicationDataStore implements DataStore {
        private final DBStoreTransactionContext context = new DBStoreTransactionContext() {
        };

        @Override
        public <T> T executeInTransaction(String databaseAlias, Function<DBStoreTransactionContext, T> operations) {
            return operations.apply(context);
        }

        @Override
        public void executeInTransaction(String databaseAlias, Consumer<DBStoreTransactionContext> operations) {
            operations.accept(context);
        }

        @Override
        public boolean supportsTransactions() {
            return true;
        }
    }

    public static void main(String[] args) {
        DBStoreCondition condition = new BasicCondition().eq("status", "open").gt("total", 100)
                .and(new BasicCondition().in("tags", "a", "b").exists("owner"))
                .or(new BasicCondition().lt("age", 30), new BasicCondition().ne("country", "NL"))
                .elemMatch("items", new BasicCondition().gte("qty", 5));
        System.out.println("condition:");
        print(condition, "  ");

        BsonGuidGenerator guids = new BsonGuidGenerator();
        System.out.println("ids: " + guids.getGuid() + " " + guids.getGuid());

        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            context.scan("com.lorrelin.dbstore.utils.mongo");
            context.registerBean(DataStore.class, ApplicationDataStore::new);
            context.refresh();
            DBStoreTransactionService service = context.getBean(DBStoreTransactionService.class);
            System.out.println("in orders: " + service.executeInTransaction("orders", ctx -> "order saved"));
            System.out.println("in the default database: " + service.executeInTransaction(ctx -> "user saved"));
            System.out.println("supports transactions: " + service.supportsTransactions());
        }
    }

    /** One clause a line; a group's clauses, and an elemMatch clause's condition, indented below it. */
    private static void print(DBStoreCondition condition, String indent) {
        for (DBStoreCondition clause : condition.getNested()) {
            if (clause.getComparator() == null) {
                // builder instances passed to and() or or() carry no operator of their own
                System.out.println(indent + (clause.getOperator() == null ? "" : clause.getOperator() + " ") + "group");
                print(clause, indent + "  ");
            } else {
                boolean matched = clause.getValue() instanceof DBStoreCondition;
                System.out.println(indent + clause.getOperator() + " " + clause.getField() + " " + clause.getComparator()
                        + (matched ? "" : " " + clause.getValue()));
                if (matched) {
                    print((DBStoreCondition) clause.getValue(), indent + "  ");
                }
            }
        }
    }
}
