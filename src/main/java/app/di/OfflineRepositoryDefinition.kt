package app.di

import app.apps.CommentableRepository
import jk.ParametersHolder
import mk.Scope

object OfflineRepositoryDefinition : Function2<Scope, ParametersHolder, CommentableRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CommentableRepository {
        // Uses the CoyoMemoryDatabase binding; all four arguments are resolved by type from the
        // scope.
        return CommentableRepository(
            coyoApiInterface = p1.get(),
            preferences = p1.get(),
            coyoMemoryDatabase = p1.get(),
            errorStateHandler = p1.get()
        )
    }
}
