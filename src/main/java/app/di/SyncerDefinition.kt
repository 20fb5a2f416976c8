package app.di

import app.sync.UploadManager
import cd.androidContext
import jk.ParametersHolder
import mk.Scope
import sd.named

object SyncerDefinition : Function2<Scope, ParametersHolder, UploadManager> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UploadManager {
        return UploadManager(
            executor = p1.get(named("SyncerDispatcher")),
            dbScheduler = p1.get(named("DbScheduler")),
            context = p1.androidContext(),
            apiClient = p1.get(),
            uploadRepository = p1.get(),
            errorStateHandler = p1.get(),
            authStore = p1.get(),
            uploadStorage = p1.get(),
            contactDao = p1.get()
        )
    }
}
