/*
 * Returns a new CacheStore built with no arguments; the scope and the parameters are never read.
 */
package app.di

import cache.CacheStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CacheStoreFactory : (Scope, ParametersHolder) -> CacheStore {
    override fun invoke(scope: Scope, params: ParametersHolder): CacheStore = CacheStore()
}
