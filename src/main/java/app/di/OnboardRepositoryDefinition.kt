/*
 * Constructs a TokenRefreshAuthenticator from five constructor arguments, each resolved from the
 * Koin scope by its declared parameter type; the call's ParametersHolder is never read.
 */
package app.di

import com.quaranix.messenger.android.io.network.TokenRefreshAuthenticator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OnboardRepositoryDefinition : Function2<Scope, ParametersHolder, TokenRefreshAuthenticator> {
    override fun invoke(scope2: Scope, it: ParametersHolder): TokenRefreshAuthenticator {
        return TokenRefreshAuthenticator(
            scope2.get(),
            scope2.get(),
            scope2.get(),
            scope2.get(),
            scope2.get()
        )
    }
}
