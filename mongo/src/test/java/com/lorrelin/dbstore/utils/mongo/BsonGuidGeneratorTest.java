/*
 * Checks that BsonGuidGenerator returns a 24-digit lowercase hex string that ObjectId accepts as
 * valid, and a different string on a second call.
 */
package com.lorrelin.dbstore.utils.mongo;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bson.types.ObjectId;
import org.junit.jupiter.api.Test;

class BsonGuidGeneratorTest {

    @Test
    void getGuidGivesNewObjectIdHex() {
        BsonGuidGenerator generator = new BsonGuidGenerator();
        String first = generator.getGuid();

        assertTrue(first.matches("[0-9a-f]{24}") && ObjectId.isValid(first), first);
        // Two calls on the same generator must not return the same id.
        assertNotEquals(first, generator.getGuid());
    }
}
