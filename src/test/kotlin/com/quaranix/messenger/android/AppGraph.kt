package com.quaranix.messenger.android

import android.content.ComponentName
import app.async.AppLifecycleHandler
import app.modules.ChannelModule
import app.modules.workerFactoryModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import com.quaranix.messenger.android.io.network.WebSocketService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's Koin modules as CoyoApplication loads them, built again: for tests that trust the stub's certificate
 * after the app's start already made its HTTP clients.
 */
fun rebuildAppGraph(): Koin {
    stopKoin()
    return startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        koin.loadModules(listOf(workerFactoryModule))
        modules(ChannelModule.coreModules + ChannelModule.featureModules)
    }.koin
}

/** The rebuilt graph's activity lifecycle handler (it syncs and binds the live updates on resume) in place of the first start's. */
fun useRebuiltLifecycleHandler(koin: Koin) {
    val app = RuntimeEnvironment.getApplication() as CoyoApplication
    app.unregisterActivityLifecycleCallbacks(app.lifecycleCallbacksLazy.value)
    app.registerActivityLifecycleCallbacks(koin.get<AppLifecycleHandler>())
}

/** Android creates the bound live-update service on bindService (BIND_AUTO_CREATE); Robolectric needs it handed over. */
fun handOverLiveUpdateService() {
    val app = RuntimeEnvironment.getApplication()
    val service = Robolectric.buildService(WebSocketService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, WebSocketService::class.java), service.onBind(null))
}
