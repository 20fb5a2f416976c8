/*
 * Builds a ChannelSyncStateStore, imported here as PreferenceCache, on top of the
 * SharedPreferences registered in the scope; the parameters are ignored.
 */
package app.di

import android.content.SharedPreferences
import app.syncmarker.ChannelSyncStateStore as PreferenceCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PreferenceCacheFactory : Function2<Scope, ParametersHolder, PreferenceCache> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PreferenceCache {
        return PreferenceCache(p1.get<SharedPreferences>())
    }
}
