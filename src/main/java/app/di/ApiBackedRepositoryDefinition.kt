/*
 * Koin definition that constructs a NotificationRepository from three dependencies, each resolved
 * by type from the scope; the call's parameters are never read.
 */
package app.di

import app.repository.NotificationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ApiBackedRepositoryDefinition : Function2<Scope, ParametersHolder, NotificationRepository> {
    override fun invoke(scope2: Scope, it: ParametersHolder): NotificationRepository {
        return NotificationRepository(
            scope2.get(),
            scope2.get(),
            scope2.get()
        )
    }
}
