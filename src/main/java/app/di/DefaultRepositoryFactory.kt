/*
 * Koin factory function that builds an AsyncRepository with no arguments, using neither the scope
 * nor the parameters.
 */
package app.di

import app.repository.AsyncRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides default repository.
 */
object DefaultRepositoryFactory : Function2<Scope, ParametersHolder, AsyncRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AsyncRepository {
        return AsyncRepository()
    }
}
