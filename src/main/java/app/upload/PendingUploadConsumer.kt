package app.upload

import app.model.UploadItem
import app.sync.UploadManager
import io.reactivex.functions.Consumer

/** Hands each pending upload to the upload manager's queue (skipped while no queue runs). */
class PendingUploadConsumer(private val uploadManager: UploadManager) : Consumer<List<UploadItem>> {
    override fun accept(uploads: List<UploadItem>) {
        uploads.forEach { uploadManager.uploadChannel?.trySend(it) }
    }
}
