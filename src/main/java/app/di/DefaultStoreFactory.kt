/*
 * Koin factory function that builds a Store with no arguments, ignoring the scope and the
 * parameters.
 */
package app.di

import app.store.Store
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides default store.
 */
object DefaultStoreFactory : Function2<Scope, ParametersHolder, Store> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Store {
        return Store()
    }
}
