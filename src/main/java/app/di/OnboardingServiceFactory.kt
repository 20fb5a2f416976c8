/*
 * Builds a CsrfTokenInterceptor from the shared-preferences storage, the onboarding api and the
 * error handler, all resolved from the Koin scope by type.
 */
package app.di

import app.network.interceptors.CsrfTokenInterceptor
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnboardingServiceFactory : Lambda<CsrfTokenInterceptor>(2), Function2<Scope, ParametersHolder, CsrfTokenInterceptor> {
    override fun invoke(scope: Scope, params: ParametersHolder): CsrfTokenInterceptor =
        CsrfTokenInterceptor(
            sharedPrefsStorage = scope.get(),
            onboardApi = scope.get(),
            errorHandler = scope.get()
        )

    companion object {
        // A single static factory object is shared by every caller.
        @JvmField
        val INSTANCE = OnboardingServiceFactory()
    }
}
