/*
 * Koin definition for the FeedRepository. It is built from the "ApiDispatcher" context, the
 * in-memory and persistent databases, the API interface, the timeline like DAO, the error state
 * handler and an optional network status.
 */
package app.likes.sheet

import org.koin.core.parameter.ParametersHolder
import app.model.NetworkStatus
import app.persistence.dao.TimelineLikeDao
import app.repository.FeedRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import app.config.ErrorStateHandler
import kotlin.coroutines.CoroutineContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object RepositoryDefinition : Function2<Scope, ParametersHolder, FeedRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): FeedRepository {
        val apiDispatcher: CoroutineContext = scope.get(named("ApiDispatcher"))
        val memoryDatabase: CoyoMemoryDatabase = scope.get()
        val database: CoyoDatabase = scope.get()
        val errorStateHandler: ErrorStateHandler = scope.get()
        // getOrNull yields null when no NetworkStatus definition can be resolved, and the
        // repository takes it as nullable. Every other lookup here throws if its definition is
        // missing.
        val networkStatus: NetworkStatus? = scope.getOrNull()
        val api: CoyoApiInterface = scope.get()
        val likeDao: TimelineLikeDao = scope.get()

        // Constructor arguments are positional, so their order must follow FeedRepository rather
        // than the lookups above.
        return FeedRepository(apiDispatcher, networkStatus, memoryDatabase, database, api, likeDao, errorStateHandler)
    }
}
