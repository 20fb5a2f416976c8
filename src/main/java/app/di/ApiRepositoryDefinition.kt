package app.di

import app.repository.FeedRepository
import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ApiRepositoryDefinition : Function2<Scope, ParametersHolder, FeedRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FeedRepository {
        // The arguments are resolved by their type, the dispatcher by the "ApiDispatcher" name.
        return FeedRepository(
            api = p1.get(), apiDispatcher = p1.get(named("ApiDispatcher")), networkStatus = p1.getOrNull(), memoryDatabase = p1.get(), database = p1.get(), likeDao = null,
            errorStateHandler = p1.get()
        )
    }
}
