package app.di

import app.sync.ModelSyncer
import mk.Scope

/**
 * Provides syncer.
 */
object SyncerFactory : Function2<Scope, jk.a_2, ModelSyncer> {
    override fun invoke(scope: Scope, parameters: jk.a_2): ModelSyncer {
        // Only the dispatcher needs a qualifier; the other eight arguments are resolved by type.
        return ModelSyncer(scope.get(sd.a_2.e("SyncerDispatcher")), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),)
    }
}
