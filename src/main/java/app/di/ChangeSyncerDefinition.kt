/*
 * Koin definition that creates a TokenAuthInterceptor from five constructor arguments, each looked
 * up from the scope by its declared parameter type; the ParametersHolder goes unused.
 */
package app.di

import app.network.interceptors.TokenAuthInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChangeSyncerDefinition : Function2<Scope, ParametersHolder, TokenAuthInterceptor> {
    override fun invoke(scope2: Scope, it: ParametersHolder): TokenAuthInterceptor {
        return TokenAuthInterceptor(
            scope2.get(),
            scope2.get(),
            scope2.get(),
            scope2.get(),
            scope2.get()
        )
    }
}
