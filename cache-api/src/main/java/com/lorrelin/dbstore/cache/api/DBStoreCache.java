/*
 * Declares a named cache keyed by strings that stores objects and reads them back as typed values
 * or lists.
 */
package com.lorrelin.dbstore.cache.api;

import java.util.List;

public interface DBStoreCache {

    String getName ();

    void remove (String key);

    void removeAll();

    void put (String key, Object value);

    <T> List<T> getList(String key, Class<? extends T> clazz);

    <T> T get(String key, Class<? extends T> clazz);

}
