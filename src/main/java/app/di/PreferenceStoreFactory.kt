/*
 * Creates the app.data.AppPreferences store from three scope lookups, SharedPreferences, Moshi and
 * Resources, passed in that constructor order. Each must be registered, or Koin's get throws
 * before construction.
 */
package app.di

import android.content.SharedPreferences
import android.content.res.Resources
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.data.AppPreferences as CoyoPreferenceStore

object PreferenceStoreFactory : Function2<Scope, ParametersHolder, CoyoPreferenceStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CoyoPreferenceStore {
        return CoyoPreferenceStore(
            p1.get<SharedPreferences>(),
            p1.get<Moshi>(),
            p1.get<Resources>()
        )
    }
}
