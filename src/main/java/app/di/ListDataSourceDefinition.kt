/*
 * Builds an AppsRepository by first resolving its six dependencies into locals, then passing them
 * to the constructor in its own positional order. Lookup order and argument order differ: the
 * "ApiDispatcher" CoroutineContext is fetched first but passed fifth, between the
 * ErrorStateHandler and the AppDao, while the API interface leads the argument list.
 */
package app.di

import app.apps.AppsRepository
import app.config.ErrorStateHandler
import app.persistence.dao.AppDao
import app.persistence.dao.CommunityDao
import app.persistence.dao.PageDao
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ListDataSourceDefinition : Function2<Scope, ParametersHolder, AppsRepository> {
    override fun invoke(scope2: Scope, it: ParametersHolder): AppsRepository {
        // Dependencies are resolved in this order before construction
        val apiDispatcher = scope2.get<CoroutineContext>(qualifier = named("ApiDispatcher"))
        val api = scope2.get<CoyoApiInterface>()
        val errorStateHandler = scope2.get<ErrorStateHandler>()
        val pageDao = scope2.get<PageDao>()
        val communityDao = scope2.get<CommunityDao>()
        val appDao = scope2.get<AppDao>()
        // The arguments are positional, so any reordering here needs the matching change in
        // AppsRepository's constructor.
        return AppsRepository(
            api,
            pageDao,
            communityDao,
            errorStateHandler,
            apiDispatcher,
            appDao
        )
    }
}
