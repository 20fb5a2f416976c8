package app.di

import app.async.AppLifecycleHandler
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * Each dependency is resolved by its parameter type, except mainScheduler, which needs the
 * "MainScheduler" qualifier to match its declaration exactly.
 */
val SyncCoordinatorDefinition: Definition<Any> = {
AppLifecycleHandler(
        serviceStarter = get(),
        mainScheduler = get(named("MainScheduler")),
        currentUserHolder = get(),
        modelSyncer = get(),
        uploadManager = get(),
        appPreferences = get(),
        itemRepositoryImpl = get()
)
}
