/*
 * Builds the NotificationHelper from the image loader and the AppStateStore in the scope; both
 * must be registered before this definition is resolved.
 */
package app.di

import app.image.ImageLoader
import app.notify.NotificationHelper
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import app.async.AppStateStore

object SessionRepositoryFactory : (Scope, DefinitionParameters) -> NotificationHelper {
    override fun invoke(scope: Scope, params: DefinitionParameters): NotificationHelper {
        return NotificationHelper(
            scope.get<ImageLoader>(),
            scope.get<AppStateStore>()
        )
    }
}
