/*
 * Koin factory for FeedRepository that passes the named API dispatcher and resolves everything
 * else by type.
 */
package app.article

import app.repository.FeedRepository
import app.persistence.dao.LikeCountDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object FeedRepositoryDefinition : (Scope, ParametersHolder) -> FeedRepository  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeedRepository {
        // The second argument and the LikeCountDao use getOrNull, so each is null when the scope
        // lacks a binding. The other lookups throw if missing.
        return FeedRepository(
            scope.get(named("ApiDispatcher")),
            scope.getOrNull(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.getOrNull<LikeCountDao>(),
            scope.get()
        )
    }
}
