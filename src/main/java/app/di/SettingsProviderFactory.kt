package app.di

import app.channel.model.SharedPreferencesHolder
import app.data.AppPreferences
import mk.Scope

/**
 * Provides settings provider.
 */
object SettingsProviderFactory : Function2<Scope, jk.a_2, SharedPreferencesHolder> {
    /**
     * Wraps the AppPreferences from the scope in a new SharedPreferencesHolder on each call.
     */
    override fun invoke(scope: Scope, parameters: jk.a_2): SharedPreferencesHolder {
        val preferences = scope.get<AppPreferences>()
        return SharedPreferencesHolder(preferences)
    }
}
