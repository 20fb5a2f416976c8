package com.quaranix.messenger.android

import app.modules.ChannelModule
import app.modules.workerFactoryModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment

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
