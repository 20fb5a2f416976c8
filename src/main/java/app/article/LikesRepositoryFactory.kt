/*
 * Builds a FeedRepository from a Koin scope as a definition function, ignoring the parameters; the
 * dispatcher comes from the "ApiDispatcher" qualifier, and the last two lookups use getOrNull, so
 * they yield null instead of failing when nothing is bound.
 */
package app.article

import app.repository.FeedRepository
import app.persistence.dao.LikeCountDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object LikesRepositoryFactory : (Scope, ParametersHolder) -> FeedRepository {
    override fun invoke(scope: Scope, it: ParametersHolder): FeedRepository {
        return FeedRepository(
            apiDispatcher = scope.get(named("ApiDispatcher")),
            memoryDatabase = scope.get(),
            database = scope.get(),
            errorStateHandler = scope.get(),
            networkStatus = scope.getOrNull(),
            api = scope.get(),
            likeDao = scope.getOrNull<app.sync2.CommentRepository>()
        )
    }
}
