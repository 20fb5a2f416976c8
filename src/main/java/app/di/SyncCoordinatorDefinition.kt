/*
 * Builds an AppLifecycleHandler from the service, sync, upload, storage and time-tracking
 * dependencies, taking its scheduler from the MainScheduler binding.
 */
package app.di

import app.async.AppLifecycleHandler
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val SyncCoordinatorDefinition: Definition<AppLifecycleHandler> = {
AppLifecycleHandler(
        serviceStarter = get(),
        scheduler = get(named("MainScheduler")),
        activeChannel = get(),
        modelSyncer = get(),
        fileUploader = get(),
        sharedPrefsStorage = get(),
        timeTrackingRepository = get()
)
}
