/*
 * Koin definition that builds a PermissionManager; the dispatcher is looked up under the
 * ApiDispatcher qualifier, while the API interface, preferences storage, error handler and feature
 * manager resolve by type alone.
 */
package app.di

import app.sync.PermissionManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

object ServiceDefinition : Function2<Scope, ParametersHolder, PermissionManager> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PermissionManager {
        return PermissionManager(
            apiInterface = p1.get(),
            sharedPrefsStorage = p1.get(),
            dispatcher = p1.get(named("ApiDispatcher")),
            errorHandler = p1.get(),
            featureManager = p1.get()
        )
    }
}
