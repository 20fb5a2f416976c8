/*
 * Builds the ApiHostRewriteInterceptor, imported here as ConnectivityMonitor, with the app
 * preferences from the scope as its only argument; definition parameters go unused.
 */
package app.di

import app.network.interceptors.ApiHostRewriteInterceptor as ConnectivityMonitor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.data.AppPreferences as Preferences

object ConnectivityFactory : (Scope, ParametersHolder) -> ConnectivityMonitor {
    override fun invoke(scope: Scope, params: ParametersHolder): ConnectivityMonitor {
        return ConnectivityMonitor(
            scope.get<Preferences>()
        )
    }
}
