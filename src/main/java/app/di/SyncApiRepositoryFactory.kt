/*
 * Builds the PageRepository from the API interface, the preferences, the ErrorStateHandler
 * imported as LocalStore, the page and app DAOs, and a coroutine context.
 */
package app.di

import app.apps.PageRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.persistence.dao.AppDao as ChannelDao
import app.persistence.dao.PageDao
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.data.AppPreferences as Preferences
import app.config.ErrorStateHandler as LocalStore

object SyncApiRepositoryFactory : (Scope, ParametersHolder) -> PageRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): PageRepository {
        // AppDao is imported here as ChannelDao; the context uses the ApiDispatcher qualifier, the
        // same one the PreviewManager factory in ApiDataSourceFactory resolves.
        return PageRepository(
            scope.get<CoyoApiInterface>(),
            scope.get<Preferences>(),
            scope.get<LocalStore>(),
            scope.get<PageDao>(),
            scope.get<ChannelDao>(),
            scope.get<CoroutineContext>(named("ApiDispatcher"))
        )
    }
}
