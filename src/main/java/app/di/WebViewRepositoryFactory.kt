package app.di

import analytics.AnalyticsTracker
import android.content.Context
import android.webkit.WebStorage
import auth.AuthManager
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import data.WebViewRepository
import error.CoyoErrorState
import org.koin.core.scope.Scope
import preferences.CoyoPreferenceStore
import push.PushManager
import repository.ChannelRepository
import repository.UserRepository
import socket.SocketManager

object WebViewRepositoryFactory : Function2<Scope, jk.a_2, WebViewRepository> {
    override fun invoke(p1: Scope, p2: jk.a_2): WebViewRepository {
        // Dependencies are resolved in this order before being passed in constructor order
        val api = p1.get<CoyoApiInterface>()
        val authManager = p1.get<AuthManager>()
        val preferenceStore = p1.get<CoyoPreferenceStore>()
        val errorState = p1.get<CoyoErrorState>()
        val channelRepository = p1.get<ChannelRepository>()
        val userRepository = p1.get<UserRepository>()
        val pushManager = p1.get<PushManager>()
        // Resolved as a plain Context definition by type, unlike the factories here that call
        // androidContext(), so a Context binding must exist.
        val context = p1.get<Context>()
        val memoryDatabase = p1.get<CoyoMemoryDatabase>()
        val socketManager = p1.get<SocketManager>()
        // WebStorage needs its own definition in this scope and is not built here.
        val webStorage = p1.get<WebStorage>()
        val analyticsTracker = p1.get<AnalyticsTracker>()
        // Arguments are passed by position, so any change to the constructor's parameter order
        // must also change this list.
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
