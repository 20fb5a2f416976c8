/*
 * Builds the LogoutManager, imported as WebViewRepository, from twelve dependencies taken from the
 * Koin scope. They include the API interface, preferences, the in-memory database, the sync marker
 * DAO and the platform WebStorage.
 */
package app.di

import app.repository.RefreshSignals as AnalyticsTracker
import android.content.Context
import android.webkit.WebStorage
import app.service.ServiceStarter as AuthManager
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import app.callbacks.LogoutManager as WebViewRepository
import app.config.ErrorStateHandler as CoyoErrorState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.data.AppPreferences as CoyoPreferenceStore
import app.notify.NotificationHelper as PushManager
import app.sync.FileTransferManager as ChannelRepository
import app.sync.UploadManager as UserRepository
import app.persistence.dao.SyncMarkerDao as SocketManager

object WebViewRepositoryFactory : Function2<Scope, ParametersHolder, WebViewRepository> {
    /**
     * Each get throws if its type has no definition, so one missing registration stops the whole
     * construction. The lookup order below decides which absence is reported first.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): WebViewRepository {
        // Dependencies are resolved in this order before being passed in constructor order
        val api = p1.get<CoyoApiInterface>()
        val authManager = p1.get<AuthManager>()
        val preferenceStore = p1.get<CoyoPreferenceStore>()
        val errorState = p1.get<CoyoErrorState>()
        val channelRepository = p1.get<ChannelRepository>()
        val userRepository = p1.get<UserRepository>()
        val pushManager = p1.get<PushManager>()
        val context = p1.get<Context>()
        val memoryDatabase = p1.get<CoyoMemoryDatabase>()
        val socketManager = p1.get<SocketManager>()
        val webStorage = p1.get<WebStorage>()
        val analyticsTracker = p1.get<AnalyticsTracker>()
        // The arguments are positional and follow the constructor, not the lookup order. For
        // example, webStorage is fetched eleventh but passed seventh, and context is fetched
        // eighth but passed tenth. A new dependency must be placed by its constructor position.
        return WebViewRepository(
            api,
            authManager,
            preferenceStore,
            errorState,
            channelRepository,
            userRepository,
            webStorage,
            socketManager,
            memoryDatabase,
            context,
            pushManager,
            analyticsTracker,
        )
    }
}
