package app.sync

import app.apps.ApiClient
import app.upload.UploadItem
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

internal class UploadSubscriber(
    private val uploadManager: FileUploader,
    private val fileUpload: UploadItem,
    private val userId: String,
    private val imageType: ApiClient.ImageType
) : od.r_2<Unit> {
    override fun a(emitter: od.p_2<Unit>) {
        try {
            val uploadDeferred = uploadManager.async {
                // Locking on uploadManager makes the check and the insert atomic, so an id gets
                // one job.
                val current = synchronized(uploadManager) {
                    if (uploadManager.uploadJobs.containsKey(fileUpload.id)) {
                        // An id already queued completes at once without waiting for the existing
                        // job.
                        CompletableDeferred(Unit)
                    } else {
                        // LAZY, so the job is registered and published before it runs.
                        val deferred = uploadManager.async(start = CoroutineStart.LAZY) {
                            app.sync.AvatarCoverUploadTask(fileUpload, userId, imageType)
                        }
                        uploadManager.uploadJobs[fileUpload.id] = UploadJob(fileUpload, deferred)
                        uploadManager.uploadJobsLiveData.j(uploadManager.uploadJobs)

                        deferred.start()
                        deferred
                    }
                }
                current.await()
            }
            // Block the subscribing thread until the upload coroutine has finished
            while (!uploadDeferred.isCompleted) {
                // Polls every 100 ms.
                Thread.sleep(100L)
            }
            emitter.a(Unit)
        } catch (e: Exception) {
            if (!emitter.b(e))
                // If emitter.b returns false, the error goes to me.a_2.c instead.
                me.a_2.c(e)
        }
    }
}
