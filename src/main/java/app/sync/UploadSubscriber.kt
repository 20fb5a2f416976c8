/*
 * Runs an avatar or cover upload for one UploadItem as an RxJava Single. subscribe starts a
 * coroutine in UploadManager's scope. That coroutine registers an AvatarCoverUploadTask in
 * uploadJobs unless one already exists for the id. The subscribing thread then blocks until the
 * upload finishes and emits either success or the error.
 */
package app.sync

import app.apps.ApiClient
import app.model.UploadItem
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

internal class UploadSubscriber(
    private val uploadManager: UploadManager,
    private val fileUpload: UploadItem,
    private val userId: String,
    private val imageType: ApiClient.ImageType
) : io.reactivex.SingleOnSubscribe<Unit> {
    override fun subscribe(emitter: io.reactivex.SingleEmitter<Unit>) {
        try {
            val uploadDeferred = uploadManager.async {
                // The lock on uploadManager makes the check and the insert one step, so two
                // subscribers with the same id cannot both start a task.
                val current = synchronized(uploadManager) {
                    if (uploadManager.uploadJobs.containsKey(fileUpload.id)) {
                        // An id that is already registered completes at once, without waiting for
                        // the running job.
                        CompletableDeferred(Unit)
                    } else {
                        // Starting lazily lets the job be registered and posted before it runs. If
                        // imageType.name is not an UploadType name, valueOf throws, and await
                        // rethrows that error.
                        val deferred = uploadManager.async(start = CoroutineStart.LAZY) {
                            app.sync.AvatarCoverUploadTask(uploadManager, fileUpload, userId, ApiClient.UploadType.valueOf(imageType.name))
                        }
                        uploadManager.uploadJobs[fileUpload.id] = UploadJob(fileUpload, deferred)
                        uploadManager.uploadJobsLiveData.postValue(uploadManager.uploadJobs)

                        deferred.start()
                        deferred
                    }
                }
                current.await()
            }
            // Block the subscribing thread until the upload coroutine has finished
            while (!uploadDeferred.isCompleted) {
                // Polls every 100 ms, keeping the Rx thread occupied for the whole upload.
                Thread.sleep(100L)
            }
            // The deferred is already complete here, so await returns at once or rethrows the
            // task's failure into the catch below.
            runBlocking { uploadDeferred.await() }
            emitter.onSuccess(Unit)
        } catch (e: Exception) {
            if (!emitter.tryOnError(e))
                // If tryOnError returns false (already disposed), the error goes to RxJavaPlugins.onError.
                io.reactivex.plugins.RxJavaPlugins.onError(e)
        }
    }
}
