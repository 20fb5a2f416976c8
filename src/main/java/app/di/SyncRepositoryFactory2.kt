/*
 * Builds a MessagesSyncerFactory from the message DAO, the api and the dispatcher named
 * "SyncerDispatcher".
 */
package app.di

import app.sync.MessagesSyncerFactory
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class SyncRepositoryFactory2 : Lambda<MessagesSyncerFactory>(2), Function2<Scope, ParametersHolder, MessagesSyncerFactory> {
    override fun invoke(scope: Scope, params: ParametersHolder): MessagesSyncerFactory = MessagesSyncerFactory(
        messageDao = scope.get(),
        api = scope.get(),
        coroutineDispatcher = scope.get(named("SyncerDispatcher"))
    )

    companion object {
        @JvmField
        val INSTANCE = SyncRepositoryFactory2()
    }
}
