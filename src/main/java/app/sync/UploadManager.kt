/*
 * Runs each pending upload as a coroutine keyed by its upload id, publishes the job map through
 * LiveData, and keeps the transfer service bound while that map is non-empty. enqueueUpload
 * creates a job only once per id, and performUpload sends the file as a multipart form and records
 * the upload state. cancel and observeProgress look jobs up in the same map. reset tears down the
 * channel, subscription and coroutines, then installs a fresh SupervisorJob so the manager can be
 * used again.
 */
package app.sync

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.ErrorStateHandler
import app.sync2.UploadRepository
import app.model.UploadItem
import app.observers.UploadJobsObserver
import app.persistence.dao.ContactDao
import app.sync2.AttachmentDaoWrapper
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import java.net.URLEncoder
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.SendChannel
import okhttp3.MultipartBody

class UploadManager(
    private val dispatcher: CoroutineContext,
    val dbScheduler: io.reactivex.Scheduler,
    internal val context: Context,
    internal val uploadsInteractor: UploadRepository,
    internal val attachmentDaoWrapper: AttachmentDaoWrapper,
    val errorHandler: ErrorStateHandler,
    internal val mimeTypeGuesser: AuthStore,
    internal val storageHandler: UploadStorage,
    internal val contactDao: ContactDao
) : CoroutineScope, ServiceConnection {

    var uploadChannel: SendChannel<UploadItem>? = null
    var uploadsDisposable: io.reactivex.disposables.Disposable? = null
    /**
     * Set only from the result of bindService, so a failed bind stays false and is retried on the
     * next change of jobs.
     */
    var isBound = false

    private var job: Job = SupervisorJob()

    /**
     * Holds jobs by upload id in insertion order; the check and insert in enqueueUpload are
     * guarded by the manager's lock, not by the map's own lock.
     */
    internal val uploadJobs = Collections.synchronizedMap(LinkedHashMap<String, UploadJob>())

    internal val uploadJobsLiveData = MutableLiveData<Map<String, UploadJob>>().apply {
        value = uploadJobs
        observeForever(UploadJobsObserver(this@UploadManager))
    }

    /**
     * Read on each launch, so coroutines started after reset join the new job, and a SupervisorJob
     * keeps one failed upload from cancelling the others.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    // Falls back to guessing from the file name when no specific mime type is known
    internal fun resolveMimeType(upload: UploadItem): String {
        val mimeType = upload.mimeType
        return if (mimeType.isNullOrBlank() || mimeType == "application/octet-stream") {
            mimeTypeGuesser.guessMimeType(upload.fileName)
        } else {
            mimeType
        }
    }

    private fun enqueueUpload(upload: UploadItem) {
        synchronized(this) {
            // A list read before this upload's last change (its stored state moved on) is stale: a newer one follows.
            if (!uploadJobs.containsKey(upload.id) && uploadsInteractor.fileUploadDao.getById(upload.id).any { it.state == upload.state }) {
                // Started lazily so the job is already in the map and published before its
                // coroutine body can run.
                val deferred = async(start = CoroutineStart.LAZY) { UploadDeferredCoroutine(this@UploadManager, upload).run() }
                val uploadJob = UploadJob(upload, deferred)
                uploadJobs[upload.id] = uploadJob
                uploadJobsLiveData.postValue(uploadJobs)
                uploadJob.deferred.start()
            }
        }
    }

    internal suspend fun performUpload(requestBody: MediaTransferState, fileName: String, upload: UploadItem) {
        // Marked UPLOADING before the request. A non-successful response turns the state to ERROR
        // and throws, and only a non-null body is passed to onUploadCompleted.
        attachmentDaoWrapper.updateUploadState(upload, UploadState.UPLOADING)
        // The name is URL-encoded as UTF-8, so "my photo.jpg" is sent as "my+photo.jpg".
        val multipartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("for", 86400.toString())
            .addPart(MultipartBody.Part.createFormData("file", URLEncoder.encode(fileName, "UTF-8"), requestBody))
            .build()
        val response = uploadsInteractor.api.uploadFile(multipartBody)
        timber.log.Timber.d(response.toString())
        if (!response.isSuccessful) {
            attachmentDaoWrapper.updateUploadState(upload, UploadState.ERROR)
            throw UnsuccessfulRequestException
        }
        response.body()?.let { attachmentDaoWrapper.onUploadCompleted(upload, it) }
    }

    fun cancel(upload: UploadItem) {
        // Once a progress tracker exists, cancelling only sets its flag; before that, the deferred
        // itself is cancelled, and an unknown id does nothing.
        uploadJobs[upload.id]?.let { uploadJob ->
            uploadJob.progress?.let { it.cancelled.set(true) } ?: uploadJob.deferred.cancel()
        }
    }

    fun getProgress(uploadId: String): LiveData<Float>? {
        // Null when there is no job for the id or when its progress is not yet set.
        return uploadJobs[uploadId]?.progress?.progressLiveData
    }

    fun reset() {
        uploadChannel?.close()
        uploadChannel = null
        uploadsDisposable?.dispose()
        uploadsDisposable = null
        // The cancelled job cannot start new children, so it is replaced before the map is cleared
        // and an empty map is posted.
        job.cancel()
        job = SupervisorJob()
        uploadJobs.clear()
        uploadJobsLiveData.postValue(emptyMap())
    }

    /** Starts (or joins) the upload of [upload]; the upload loop hands each pending item here. */
    fun upload(upload: UploadItem) = enqueueUpload(upload)

    /** The uploads stored as not yet done, emitted again on every change of the upload rows. */
    fun observePendingUploads(): io.reactivex.Observable<List<UploadItem>> =
        uploadsInteractor.fileUploadDao.observePending()

    /** The state of the upload [uploadId]: Downloading with its percent while it runs. */
    fun observeProgress(uploadId: String): LiveData<FileTransferManager.DownloadState> {
        // Without progress, an empty LiveData with no value is returned; the float is truncated,
        // so 42.9 becomes Downloading(42).
        val progress = getProgress(uploadId) ?: return MutableLiveData()
        return androidx.lifecycle.Transformations.map(progress) { FileTransferManager.DownloadState.Downloading(it.toInt()) }
    }

    /** Binds the transfer service while uploads run, so the process is kept while they finish. */
    fun onUploadJobsChanged(jobs: Map<String, UploadJob>) {
        if (jobs.isNotEmpty() && !isBound) {
            isBound = context.bindService(
                android.content.Intent(context, com.quaranix.messenger.android.io.network.FileTransferService::class.java),
                this, Context.BIND_AUTO_CREATE)
        } else if (jobs.isEmpty() && isBound) {
            // Cleared before unbinding, and an IllegalArgumentException from unbindService is only
            // logged, so the flag does not stay true after a failed unbind.
            isBound = false
            try {
                context.unbindService(this)
            } catch (e: IllegalArgumentException) {
                timber.log.Timber.w(e)
            }
        }
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {}

    override fun onServiceDisconnected(name: ComponentName?) {}
}
