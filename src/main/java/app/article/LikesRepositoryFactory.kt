package app.article

import app.repository.FeedRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin definition for FeedRepository. Network status resolves to null when it is not registered,
 * and every other dependency must be bound.
 */
object LikesRepositoryFactory : (Scope, ParametersHolder) -> FeedRepository {
    override fun invoke(scope: Scope, it: ParametersHolder): FeedRepository {
        return FeedRepository(
            apiDispatcher = scope.get(named("ApiDispatcher")),
            memoryDatabase = scope.get(),
            database = scope.get(),
            errorHandler = scope.get(),
            networkStatus = scope.getOrNull(),
            coyoApi = scope.get(),
            commentRepository = scope.get()
        )
    }
}
