/*
 * Koin definition that constructs SyncDependencies from AppPreferences and ValueProvider. Both are
 * resolved from the scope, so both types must be registered in a loaded module before this runs.
 */
package app.di

import app.async.ValueProvider
import app.data.AppPreferences
import app.sync.SyncDependencies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class StoreProvider : Function2<Scope, ParametersHolder, SyncDependencies> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SyncDependencies {
        return SyncDependencies(
            p1.get<AppPreferences>(),
            p1.get<ValueProvider>()
        )
    }

    companion object {
        val instance = StoreProvider()
    }
}
