package app.di

import app.sync.FileTransferManager
import com.quaranix.messenger.android.CoyoApplication
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * workScheduler is read from a static field on CoyoApplication rather than Koin, so it must be set
 * before this resolves.
 */
val ApiClientProvider: Definition<FileTransferManager> = {
    FileTransferManager(
        authProvider = get(),
        uploadManager = get(),
        appPreferences = get(),
        uploadRepository = get(),
        unreadCountDao = get(),
        workScheduler = CoyoApplication.workScheduler,
        dispatcher = get(named("ApiDispatcher")),
        api = get(),
        authStore = get(),
    )
}
