/*
 * Koin factory function that builds a ChannelSyncer from four scope lookups.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

import app.sync.ChannelSyncer
import org.koin.core.scope.Scope

/**
 * Provides syncer service.
 */
object SyncerServiceFactory : Function2<Scope, ParametersHolder, ChannelSyncer> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChannelSyncer {
        // The third argument is the dispatcher named SyncerDispatcher; the other three resolve by
        // their parameter's inferred type.
        return ChannelSyncer(
            scope.get(),
            scope.get(),
            scope.get(named("SyncerDispatcher")),
            scope.get()
        )
    }
}
