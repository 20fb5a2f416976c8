/*
 * Registers six singletons: five from ready-made definition values passed as the definition
 * argument, and one NetworkService constructed directly with no arguments.
 */
package app.di

import app.sync.ChannelSyncer
import app.sync.MessagesSyncerFactory
import app.sync.ModelSyncer
import com.quaranix.messenger.android.io.network.NetworkService
import org.koin.dsl.module

val appModule = module {

    single(definition = SyncerFactory)
    single(definition = SyncerServiceFactory)
    single(definition = SyncRepositoryFactory2.INSTANCE)
    single(definition = SyncServiceFactory.INSTANCE)
    single(definition = NetworkServiceFactory.INSTANCE)
    single { NetworkService() }
}
