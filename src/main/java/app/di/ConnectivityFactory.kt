package app.di

import device.ConnectivityMonitor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import prefs.Preferences

/**
 * Needs only Preferences. Each call creates a separate monitor instance.
 */
object ConnectivityFactory : (Scope, DefinitionParameters) -> ConnectivityMonitor {
    override fun invoke(scope: Scope, params: DefinitionParameters): ConnectivityMonitor {
        return ConnectivityMonitor(
            scope.get<Preferences>()
        )
    }
}
