package app.di

import app.apps.AuthInteractor
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import prefs.Preferences

/**
 * AuthInteractor uses OnboardApiInterface, not CoyoApiInterface, so both API bindings must be
 * present in the graph.
 */
object OnboardRepositoryFactory : (Scope, ParametersHolder) -> AuthInteractor {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthInteractor {
        return AuthInteractor(
            scope.get<OnboardApiInterface>(),
            scope.get<Preferences>()
        )
    }
}
