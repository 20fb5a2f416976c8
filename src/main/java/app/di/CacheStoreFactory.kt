package app.di

import cache.CacheStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Scope and parameters are unused, and every call returns a new CacheStore. Whether it is shared
 * depends on how it is registered.
 */
object CacheStoreFactory : (Scope, DefinitionParameters) -> CacheStore {
    override fun invoke(scope: Scope, params: DefinitionParameters): CacheStore = CacheStore()
}
