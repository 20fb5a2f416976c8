/*
 * Builds a ContactsSyncer from the store, the api and the contact repository found in the scope.
 */
package app.di

import app.sync.ContactsSyncer
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class SyncServiceFactory : Lambda<ContactsSyncer>(2), Function2<Scope, ParametersHolder, ContactsSyncer> {
    override fun invoke(scope: Scope, params: ParametersHolder): ContactsSyncer = ContactsSyncer(
        store = scope.get(),
        api = scope.get(),
        coroutineDispatcher = scope.get(named("SyncerDispatcher")),
        contactRepository = scope.get()
    )

    companion object {
        @JvmField
        val INSTANCE = SyncServiceFactory()
    }
}
