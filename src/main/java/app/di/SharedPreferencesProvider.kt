/*
 * Provides the default SharedPreferences for the Koin Android context, the one file that
 * getDefaultSharedPreferences names from the context's package, so all callers share it.
 */
package app.di

import android.content.SharedPreferences
import android.preference.PreferenceManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SharedPreferencesProvider : Function2<Scope, ParametersHolder, SharedPreferences> {
    override fun invoke(scope2: Scope, it: ParametersHolder): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(scope2.androidContext())
}
