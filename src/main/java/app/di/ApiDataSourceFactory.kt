/*
 * Builds the PreviewManager, imported here under the alias ApiDataSource, from the Android context
 * and five more dependencies, each resolved from the calling scope.
 */
package app.di

import android.content.Context
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.sync.PreviewManager as ApiDataSource
import app.service.ServiceStarter as FileCache
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.data.AppPreferences as Preferences
import app.config.ErrorStateHandler as LocalStore

object ApiDataSourceFactory : (Scope, ParametersHolder) -> ApiDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder): ApiDataSource {
        val context = scope.get<Context>()
        // Arguments must stay in constructor order; the coroutine context is the one registered
        // under the ApiDispatcher qualifier.
        return ApiDataSource(
            context,
            scope.get<CoyoApiInterface>(),
            scope.get<Preferences>(),
            scope.get<CoroutineContext>(named("ApiDispatcher")),
            scope.get<LocalStore>(),
            scope.get<FileCache>()
        )
    }
}
