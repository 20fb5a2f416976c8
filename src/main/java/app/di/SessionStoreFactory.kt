package app.di

import app.analytics.FeatureManager
import app.data.AppPreferences
import mk.Scope

/**
 * Provides the feature manager.
 */
object SessionStoreFactory : Function2<Scope, jk.a_2, FeatureManager> {
    /**
     * Builds a new FeatureManager on each call from the AppPreferences bound in scope.
     */
    override fun invoke(scope: Scope, parameters: jk.a_2): FeatureManager {
        val preferences = scope.get<AppPreferences>()
        return FeatureManager(preferences)
    }
}
