/*
 * Produces string identifiers by generating new BSON ObjectIds.
 */
package com.lorrelin.dbstore.utils.mongo;

import org.bson.types.ObjectId;

public class BsonGuidGenerator {
    public String getGuid() {
        // Each call creates a fresh ObjectId and returns its 24-character hexadecimal form.
        return ObjectId.get().toString();
    }
}
