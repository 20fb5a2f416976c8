/*
 * Koin definition that builds a FeedRepository, pulling its API interface and upload manager from
 * the scope by type on each invocation.
 */
package app.di

import app.apps.FeedRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ApiRepositoryDefinition : Function2<Scope, ParametersHolder, FeedRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FeedRepository {
        return FeedRepository(
            coyoApiInterface = p1.get(),
            uploadManager = p1.get()
        )
    }
}
