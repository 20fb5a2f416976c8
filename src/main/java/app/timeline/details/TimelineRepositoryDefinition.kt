package app.timeline.details

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import app.persistence.dao.TimelineLikeDao
import app.config.ErrorStateHandler
import app.model.NetworkStatus
import app.repository.FeedRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

/**
 * Koin scoped definition for FeedRepository.
 *
 * The dispatcher is looked up with the "ApiDispatcher" qualifier;
 * NetworkStatus is optional and may be null.
 */
internal val TimelineRepositoryDefinition: Function2<Scope, ParametersHolder, FeedRepository> =
    { scope, _ ->

        val apiDispatcher: CoroutineContext = scope.get(
            qualifier = named("ApiDispatcher")
        )

        val memoryDatabase: CoyoMemoryDatabase = scope.get()

        val database: CoyoDatabase = scope.get()

        val errorStateHandler: ErrorStateHandler = scope.get()

        val networkStatus: NetworkStatus? = scope.getOrNull()

        val coyoApiInterface: CoyoApiInterface = scope.get()

        val timelineLikeDao: TimelineLikeDao = scope.get()

        FeedRepository(
            apiDispatcher = apiDispatcher,
            networkStatus = networkStatus,
            memoryDatabase = memoryDatabase,
            database = database,
            api = coyoApiInterface,
            likeDao = timelineLikeDao,
            errorStateHandler = errorStateHandler,
        )
    }
