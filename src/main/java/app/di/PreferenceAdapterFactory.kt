package app.di

import adapter.PreferenceAdapter
import org.koin.core.scope.Scope
import preferences.CoyoPreferenceStore

object PreferenceAdapterFactory : Function2<Scope, jk.a_2, PreferenceAdapter> {
    override fun invoke(p1: Scope, p2: jk.a_2): PreferenceAdapter {
        // Resolving this adapter also resolves CoyoPreferenceStore and everything that store
        // needs.
        return PreferenceAdapter(p1.get<CoyoPreferenceStore>())
    }
}
