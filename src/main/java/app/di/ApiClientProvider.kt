package app.di

import app.sync.FileTransferManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * The application comes from Koin's android context; every other argument is resolved by type,
 * the dispatcher by the "ApiDispatcher" name.
 */
val ApiClientProvider: Definition<FileTransferManager> = {
    FileTransferManager(
        fetch = get(),
        fileUploader = get(),
        sharedPrefsStorage = get(),
        attachmentDaoWrapper = get(),
        genericAttachmentDao = get(),
        app = androidApplication(),
        apiDispatcher = get(named("ApiDispatcher")),
        apiInterface = get(),
        mimeTypeGuesser = get(),
    )
}
