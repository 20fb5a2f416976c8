/*
 * Builds a FeedRepository from seven dependencies, each resolved into a local before the
 * constructor receives them in its own positional order. It uses both the in-memory and the
 * persistent Coyo database, the "ApiDispatcher" CoroutineContext, the API interface, a
 * LikeCountDao and the ErrorStateHandler.
 */
package app.di

import app.config.ErrorStateHandler
import app.model.NetworkStatus
import app.persistence.dao.LikeCountDao
import app.repository.FeedRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object NewsLikesRepositoryDefinition : Function2<Scope, ParametersHolder, FeedRepository> {
    override fun invoke(scope2: Scope, it: ParametersHolder): FeedRepository {
        // Dependencies are resolved in this order before construction
        val apiDispatcher = scope2.get<CoroutineContext>(qualifier = named("ApiDispatcher"))
        val memoryDatabase = scope2.get<CoyoMemoryDatabase>()
        val database = scope2.get<CoyoDatabase>()
        val errorStateHandler = scope2.get<ErrorStateHandler>()
        // getOrNull yields null instead of throwing when no NetworkStatus is bound, so
        // FeedRepository must accept a missing status.
        val networkStatus = scope2.getOrNull<NetworkStatus>()
        val api = scope2.get<CoyoApiInterface>()
        val likeCountDao = scope2.get<LikeCountDao>()
        // The dispatcher comes first and the optional status second, which is not the order they
        // were fetched in.
        return FeedRepository(
            apiDispatcher,
            networkStatus,
            memoryDatabase,
            database,
            api,
            likeCountDao,
            errorStateHandler,
        )
    }
}
