package app.di

import data.ApiDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import prefs.Preferences
import app.async.PreviewUrlBuilder

/**
 * Builds a PreviewUrlBuilder. Resolving it also resolves ApiDataSource and that class's whole
 * dependency chain.
 */
object SyncRepositoryFactory : (Scope, DefinitionParameters) -> PreviewUrlBuilder {
    override fun invoke(scope: Scope, params: DefinitionParameters): PreviewUrlBuilder {
        return PreviewUrlBuilder(
            scope.get<Preferences>(),
            scope.get<ApiDataSource>()
        )
    }
}
