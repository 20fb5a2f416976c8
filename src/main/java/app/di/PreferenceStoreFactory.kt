package app.di

import android.content.SharedPreferences
import android.content.res.Resources
import com.squareup.moshi.Moshi
import org.koin.core.scope.Scope
import preferences.CoyoPreferenceStore

object PreferenceStoreFactory : Function2<Scope, jk.a_2, CoyoPreferenceStore> {
    override fun invoke(p1: Scope, p2: jk.a_2): CoyoPreferenceStore {
        // Shared preferences, Moshi and resources must each be registered in this scope, or
        // resolution fails at runtime.
        return CoyoPreferenceStore(
            p1.get<SharedPreferences>(),
            p1.get<Moshi>(),
            p1.get<Resources>()
        )
    }
}
