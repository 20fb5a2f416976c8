/*
 * Koin definition that creates a new AuthStore with its no-argument constructor and reads nothing
 * from the scope or the parameters.
 */
package app.di

import app.sync.AuthStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConstructedStoreProvider : Function2<Scope, ParametersHolder, AuthStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AuthStore {
        return AuthStore()
    }

    companion object {
        val instance = ConstructedStoreProvider()
    }
}
