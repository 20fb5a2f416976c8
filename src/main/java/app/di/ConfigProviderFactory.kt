/*
 * Builds the UrlInterceptor, imported as ConfigProvider, handing it the UrlInterceptor.UrlListener
 * from the scope, which must therefore be registered there too.
 */
package app.di

import app.network.interceptors.UrlInterceptor as ConfigProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigProviderFactory : (Scope, ParametersHolder) -> ConfigProvider {
    override fun invoke(scope: Scope, params: ParametersHolder): ConfigProvider {
        return ConfigProvider(
            scope.get<ConfigProvider.UrlListener>()
        )
    }
}
