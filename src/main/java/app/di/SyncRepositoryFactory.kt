/*
 * Builds the PreviewUrlBuilder from preferences and the PreviewManager, imported as ApiDataSource,
 * so resolving it also resolves that manager and everything it depends on.
 */
package app.di

import app.sync.PreviewManager as ApiDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.data.AppPreferences as Preferences
import app.async.PreviewUrlBuilder

object SyncRepositoryFactory : (Scope, ParametersHolder) -> PreviewUrlBuilder {
    override fun invoke(scope: Scope, params: ParametersHolder): PreviewUrlBuilder {
        return PreviewUrlBuilder(
            scope.get<Preferences>(),
            scope.get<ApiDataSource>()
        )
    }
}
