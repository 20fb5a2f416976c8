/*
 * Wraps preferences.CoyoPreferenceStore in a new PreferenceAdapter. That type is distinct from the
 * app.data.AppPreferences imported under the same name elsewhere.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import adapter.PreferenceAdapter
import org.koin.core.scope.Scope
import preferences.CoyoPreferenceStore

object PreferenceAdapterFactory : Function2<Scope, ParametersHolder, PreferenceAdapter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PreferenceAdapter {
        return PreferenceAdapter(p1.get<CoyoPreferenceStore>())
    }
}
