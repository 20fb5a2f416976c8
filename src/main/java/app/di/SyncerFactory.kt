/*
 * Koin factory function that builds a ModelSyncer from nine scope lookups.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

import app.sync.ModelSyncer
import org.koin.core.scope.Scope

/**
 * Provides syncer.
 */
object SyncerFactory : Function2<Scope, ParametersHolder, ModelSyncer> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ModelSyncer {
        // Only the first lookup uses a name, getting the SyncerDispatcher; the other eight resolve
        // by their parameter's inferred type.
        return ModelSyncer(scope.get(named("SyncerDispatcher")), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),)
    }
}
