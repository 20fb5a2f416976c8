/*
 * Koin definition that builds a CommentableRepository from the scope's API interface,
 * shared-preferences storage, CoyoMemoryDatabase and error handler, each resolved by type.
 */
package app.di

import app.apps.CommentableRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OfflineRepositoryDefinition : Function2<Scope, ParametersHolder, CommentableRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CommentableRepository {
        return CommentableRepository(
            apiInterface = p1.get(),
            sharedPrefsStorage = p1.get(),
            coyoMemoryDatabase = p1.get(),
            errorHandler = p1.get()
        )
    }
}
