/*
 * Exposes the given resolvers as a ResolverSource and, on construction, asks the storage manager
 * to create a nullable-value cache.
 */
package app.resolver

import storage.StorageManager

class SamResolverHolder(storageManager: StorageManager, samWithReceiverResolvers: Iterable<Any>) : ResolverSource {
    val resolvers = samWithReceiverResolvers

    init {
        storageManager.createCacheWithNullableValues()
    }
}
