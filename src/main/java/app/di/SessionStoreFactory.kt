/*
 * Koin factory function that builds a FeatureManager from the AppPreferences resolved in the
 * scope.
 */
package app.di

import app.analytics.FeatureManager
import app.data.AppPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides the feature manager.
 */
object SessionStoreFactory : Function2<Scope, ParametersHolder, FeatureManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeatureManager {
        val preferences = scope.get<AppPreferences>()
        // Each call builds a new FeatureManager; whether it is shared depends on how the
        // definition is registered.
        return FeatureManager(preferences)
    }
}
