package com.lorrelin.dbstore.utils.mongo.util;

/**
 * Strategy interface for generating collection names from entity classes.
 * Implementations can provide different naming conventions for collections.
 */
public interface CollectionNamingStrategy {
	
	/**
	 * Extract collection name from an entity class.
	 * 
	 * @param entityClass the entity class
	 * @return the collection name
	 */
	String getCollectionName(Class<?> entityClass);
}
