package app.di

import config.ConfigProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A ConfigProvider.UrlListener binding must exist before first lookup, otherwise Koin fails
 * resolution.
 */
object ConfigProviderFactory : (Scope, DefinitionParameters) -> ConfigProvider {
    override fun invoke(scope: Scope, params: DefinitionParameters): ConfigProvider {
        return ConfigProvider(
            scope.get<ConfigProvider.UrlListener>()
        )
    }
}
