package com.lorrelin.dbstore.cache.api;

/**
 * Callers obtain each DBStoreCache from this factory by cache name.
 */
public interface DBStoreCacheFactory {


    /**
     * Gets a caching service for the specified name.
     *
     * @param cacheName Name of the cache.
     * @return The caching service for the specified name.
     */
    DBStoreCache getCache(String cacheName);
}
