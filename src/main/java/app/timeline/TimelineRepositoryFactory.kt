package app.timeline

import app.repository.FeedRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin factory for creating a FeedRepository instance for the timeline module.
 *
 * Uses Koin scope to resolve dependencies required by FeedRepository:
 * - ApiDispatcher
 * - CoyoMemoryDatabase
 * - CoyoDatabase
 * - ErrorStateHandler
 * - NetworkStatus
 * - CoyoApiInterface
 * - TimelineLikeDao
 */
object TimelineRepositoryFactory {
    operator fun invoke(scope: Scope, params: ParametersHolder): FeedRepository {
        // Only networkStatus may be missing and passes null. Every other dependency must be
        // defined, and apiDispatcher needs the "ApiDispatcher" qualifier.
        return FeedRepository(
            apiDispatcher = scope.get(named("ApiDispatcher")),
            memoryDatabase = scope.get(),
            database = scope.get(),
            errorStateHandler = scope.get(),
            networkStatus = scope.getOrNull(),
            api = scope.get(),
            likeDao = scope.get()
        )
    }
}
