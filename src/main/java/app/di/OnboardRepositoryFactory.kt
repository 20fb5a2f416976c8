/*
 * Builds the AuthInteractor from the onboarding API interface and the app preferences in the
 * scope, in that constructor order; definition parameters are ignored.
 */
package app.di

import app.apps.AuthInteractor
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.data.AppPreferences

object OnboardRepositoryFactory : (Scope, ParametersHolder) -> AuthInteractor {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthInteractor {
        return AuthInteractor(
            scope.get<OnboardApiInterface>(),
            scope.get<AppPreferences>()
        )
    }
}
