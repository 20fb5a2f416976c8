package app.di

import app.repository.AsyncRepository
import mk.Scope

/**
 * Provides default repository.
 */
object DefaultRepositoryFactory : Function2<Scope, jk.a_2, AsyncRepository> {
    /**
     * Needs no dependencies, and each call creates a new AsyncRepository.
     */
    override fun invoke(scope: Scope, parameters: jk.a_2): AsyncRepository {
        return AsyncRepository()
    }
}
