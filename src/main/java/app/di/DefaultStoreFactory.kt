package app.di

import app.store.Store
import mk.Scope

/**
 * Provides default store.
 */
object DefaultStoreFactory : Function2<Scope, jk.a_2, Store> {
    /**
     * Needs nothing from the scope, and each call returns a new Store.
     */
    override fun invoke(scope: Scope, parameters: jk.a_2): Store {
        return Store()
    }
}
