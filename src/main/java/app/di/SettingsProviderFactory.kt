/*
 * Koin factory function that wraps the scope's AppPreferences in a new SharedPreferencesHolder on
 * each call.
 */
package app.di

import app.channel.model.SharedPreferencesHolder
import app.data.AppPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides settings provider.
 */
object SettingsProviderFactory : Function2<Scope, ParametersHolder, SharedPreferencesHolder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPreferencesHolder {
        // Koin throws if AppPreferences has no definition.
        val preferences = scope.get<AppPreferences>()
        return SharedPreferencesHolder(preferences)
    }
}
