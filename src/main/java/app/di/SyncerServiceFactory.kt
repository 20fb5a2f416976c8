package app.di

import app.sync.ChannelSyncer
import mk.Scope

/**
 * Provides syncer service.
 */
object SyncerServiceFactory : Function2<Scope, jk.a_2, ChannelSyncer> {
    override fun invoke(scope: Scope, parameters: jk.a_2): ChannelSyncer {
        // The third argument must be the qualified syncer dispatcher; the others are resolved by
        // type.
        return ChannelSyncer(
            scope.get(),
            scope.get(),
            scope.get(sd.a_2.e("SyncerDispatcher")),
            scope.get()
        )
    }
}
