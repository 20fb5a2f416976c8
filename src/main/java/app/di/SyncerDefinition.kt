/*
 * Koin definition that builds an UploadManager from nine dependencies: the SyncerDispatcher and
 * DbScheduler named lookups, the Android context via androidContext, which throws if Koin was
 * started without one, and the rest resolved by type.
 */
package app.di

import app.sync.UploadManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

object SyncerDefinition : Function2<Scope, ParametersHolder, UploadManager> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UploadManager {
        return UploadManager(
            dispatcher = p1.get(named("SyncerDispatcher")),
            dbScheduler = p1.get(named("DbScheduler")),
            context = p1.androidContext(),
            uploadsInteractor = p1.get(),
            attachmentDaoWrapper = p1.get(),
            errorHandler = p1.get(),
            mimeTypeGuesser = p1.get(),
            storageHandler = p1.get(),
            contactDao = p1.get()
        )
    }
}
