/*
 * Assembles a ZippedContactsSyncer from ten scope-resolved dependencies. Three of them, the cache
 * directory, the syncer dispatcher and the token HTTP client, are chosen by name, and the rest are
 * chosen by type.
 */
package app.di

import com.quaranix.messenger.android.io.network.ZippedContactsSyncer
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class NetworkServiceFactory : Lambda<ZippedContactsSyncer>(2), Function2<Scope, ParametersHolder, ZippedContactsSyncer> {
    /**
     * Each named qualifier must match an existing definition, because types like a directory, a
     * dispatcher or an HTTP client may have several bindings; a missing name makes resolution
     * fail.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ZippedContactsSyncer =
        ZippedContactsSyncer(
            cacheDirectory = scope.get(named("CacheDirectory")),
            syncerDispatcher = scope.get(named("SyncerDispatcher")),
            tokenHttpClient = scope.get(named("TokenHttpClient")),
            moshi = scope.get(),
            contactRepository = scope.get(),
            appPreferences = scope.get(),
            contactSyncStore = scope.get(),
            tokenRefresher = scope.get(),
            featureManager = scope.get(),
            api = scope.get()
        )

    companion object {
        @JvmField
        val INSTANCE = NetworkServiceFactory()
    }
}
