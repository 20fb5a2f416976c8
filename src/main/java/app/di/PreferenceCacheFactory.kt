package app.di

import android.content.SharedPreferences
import cache.PreferenceCache
import org.koin.core.scope.Scope

object PreferenceCacheFactory : Function2<Scope, jk.a_2, PreferenceCache> {
    override fun invoke(p1: Scope, p2: jk.a_2): PreferenceCache {
        // Resolves the same SharedPreferences definition that CoyoPreferenceStore uses.
        return PreferenceCache(p1.get<SharedPreferences>())
    }
}
