package app.sync

import app.model.UploadItem
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

data class UploadJob(val fileUpload: UploadItem, val deferred: Deferred<*>) {
    var progress: MediaTransferState? = null

    companion object {
        /**
         * Placeholder whose deferred has already completed, so awaiting it returns at once.
         */
        val EMPTY = UploadJob(UploadItem.empty(), CompletableDeferred(Unit))
    }
}
