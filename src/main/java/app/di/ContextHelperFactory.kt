/*
 * Builds the CacheMaxAgeInterceptor, imported as ContextHelper, from the Android context, which
 * Koin can only supply if a context was registered at startup.
 */
package app.di

import app.network.interceptors.CacheMaxAgeInterceptor as ContextHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextHelperFactory : (Scope, ParametersHolder) -> ContextHelper {
    override fun invoke(scope: Scope, params: ParametersHolder): ContextHelper {
        return ContextHelper(
            scope.androidContext()
        )
    }
}
