/*
 * Builds a DeviceSessionProvider whose only dependency, the app preferences, comes from the Koin
 * scope.
 */
package app.di

import app.async.DeviceSessionProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsServiceFactory : Lambda<DeviceSessionProvider>(2), Function2<Scope, ParametersHolder, DeviceSessionProvider> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): DeviceSessionProvider = DeviceSessionProvider(
        appPreferences = scope.get()
    )

    companion object {
        // A single factory object is shared by every caller.
        @JvmField
        val INSTANCE = SettingsServiceFactory()
    }
}
