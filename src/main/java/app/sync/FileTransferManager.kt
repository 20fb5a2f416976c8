/*
 * Turns chat attachments into Fetch downloads and reports their progress as LiveData states,
 * keeping FileTransferService bound while Fetch has work. A Fetch listener registered at
 * construction binds the service on start, progress and queue events. On terminal events it checks
 * again a second later whether downloads are still active. download() enqueues a request whose
 * target comes from localFilePath and merges the result with observeAttachmentState.
 * observeAttachmentState merges four sources: the stored download id's Fetch record, the upload
 * record, live Fetch events filtered by URL, and UploadManager progress. DownloadState maps Fetch
 * Status values onto a small set of states, and TransferStatus narrows that again for chat rows.
 */
package app.sync

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.data.AppPreferences
import com.quaranix.messenger.android.io.persistence.data.AttachmentDownload
import logging.Log2
import app.persistence.dao.UnreadCountDao
import app.sync2.UploadRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.network.FileTransferService
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2core.DownloadBlock
import io.reactivex.BackpressureStrategy
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements ServiceConnection so it can pass itself to bindService and unbindService, and
 * implements CoroutineScope so its launches run on apiDispatcher.
 */
class FileTransferManager(
    internal val fetch: Fetch,
    private val fileUploader: UploadManager,
    private val sharedPrefsStorage: AppPreferences,
    internal val attachmentDaoWrapper: UploadRepository,
    private val genericAttachmentDao: UnreadCountDao,
    private val app: Application,
    private val apiDispatcher: CoroutineContext,
    private val apiInterface: CoyoApiInterface,
    private val mimeTypeGuesser: MimeTypeGuesser
) : ServiceConnection, CoroutineScope {

    /**
     * Each read builds a context from apiDispatcher plus a fresh Job, so launched coroutines get
     * no common parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = apiDispatcher + Job()

    init {
        // Registered once for the manager's lifetime, this listener sees every Fetch download, not
        // one attachment, and only drives service binding; per-attachment states come from
        // DownloadStateListener.
        fetch.addListener(object : FetchListener {
            // Error, completion, cancel, removal and deletion are the events after which Fetch may
            // have nothing left to run, so only these schedule the idle check; every other event
            // binds.
            override fun onError(download: Download, error: Error, throwable: Throwable?) {
                stopServiceIfIdle()
            }

            override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
                bindTransferService()
            }

            override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
                Log2.log("onProgress, downloaded: ${download.downloaded}")
                bindTransferService()
            }

            override fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int) {
                bindTransferService()
            }

            override fun onCompleted(download: Download) {
                stopServiceIfIdle()
            }

            override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
                bindTransferService()
            }

            override fun onAdded(download: Download) {
                bindTransferService()
            }

            override fun onWaitingNetwork(download: Download) {
                bindTransferService()
            }

            override fun onPaused(download: Download) {
                bindTransferService()
            }

            override fun onCancelled(download: Download) {
                stopServiceIfIdle()
            }

            override fun onRemoved(download: Download) {
                stopServiceIfIdle()
            }

            override fun onResumed(download: Download) {
                bindTransferService()
            }

            override fun onDeleted(download: Download) {
                stopServiceIfIdle()
            }

            // Waits a second, then lets the callback decide whether the service can be unbound
            private fun stopServiceIfIdle() {
                launch {
                    // Events in that second that bind find serviceBound already true and do
                    // nothing, so the check after the delay sees the later state of the queue.
                    delay(1000)
                    fetch.hasActiveDownloads(true) { CallbackConsumer(this@FileTransferManager).call(it) }
                }
            }
        })
    }

    /**
     * Only observes; unlike download() it never enqueues a request.
     */
    fun observeState(attachment: Attachment): LiveData<DownloadState> {
        return observeAttachmentState(attachment)
    }


    /**
     * Set from bindService's return value and cleared on every unbind attempt; it keeps the stream
     * of Fetch progress events from issuing repeated bindService calls.
     */
    private var serviceBound = false

    fun bindTransferService() {
        if (!serviceBound) {
            val intent = Intent(app, FileTransferService::class.java)
            // bindService returns false when binding fails, leaving the flag false so the next
            // Fetch event tries again.
            serviceBound = app.bindService(intent, this, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * unbindService throws IllegalArgumentException when this connection is not bound; that is
     * logged and swallowed, and the flag is reset either way so a later event can bind again.
     */
    fun unbindTransferService() {
        try {
            app.unbindService(this)
        } catch (ignore: Throwable) {
            Log2.logThrowable(ignore)
        } finally {
            serviceBound = false
        }
    }

    /**
     * Cancels lazily: the Fetch cancel runs only once the returned LiveData is observed and an id
     * arrives, and again for every later id emission while observed.
     */
    fun cancelDownload(attachment: Attachment): LiveData<Unit> {
        return Transformations.map(observeDownloadId(attachment)) {
            fetch.cancel(it)
        }
    }

    /** Downloads the attachment to share it: the same download as for opening it. */
    fun share(attachment: Attachment): LiveData<DownloadState> = download(attachment)

    /** Cancels every running or queued download of fetch. */
    fun cancelAll() {
        // The cancels happen inside the getDownloads callback, so they run after cancelAll has
        // returned.
        fetch.getDownloads { downloads -> downloads.forEach { fetch.cancel(it.id) } }
    }

    /**
     * A placeholder gets a failing LiveData; a non-downloadable attachment with an external file
     * id has a link resolved through the API instead of bytes loaded; one without such an id
     * fails; everything else is enqueued in Fetch.
     */
    fun download(attachment: Attachment): LiveData<DownloadState> {
        if(attachment == Attachment.PLACEHOLDER) {
            return UnavailableDownloadLiveData()
        }

        if (!attachment.isDownloadable()) {
            if (attachment.externalFileId != null) {
                val result = MutableLiveData<DownloadState>()
                // Set synchronously so observers see Downloading(0) before the API call finishes.
                result.value = DownloadState.Downloading(0)
                launch {
                    try {
                        val response = apiInterface.getExternalFileMetadata(attachment.externalFileId)
                        val downloadUrl = response.body()?.webViewLink
                        if (downloadUrl != null) {
                            // Both tables get the link, and Completed then means the link is
                            // stored, not that a file exists locally; a throw from either update
                            // lands in the catch as Failed.
                            attachmentDaoWrapper.attachmentDao.updateDownloadUrl(attachment.id, downloadUrl)
                            genericAttachmentDao.updateDownloadUrl(attachment.id, downloadUrl)
                        } else {
                            result.postValue(DownloadState.Failed.instance)
                            return@launch
                        }
                        result.postValue(DownloadState.Completed.instance)
                    } catch (e: Exception) {
                        result.postValue(DownloadState.Failed.instance)
                    }
                }
                return result
            } else {
                return FailedDownloadLiveData()
            }
        }

        val filePath = localFilePath(attachment)

        val request = Request(buildDownloadUrl(attachment), filePath)

        // High priority and any network type let an attachment the user asked for start ahead of
        // other queued Fetch work on Wi-Fi or mobile data.
        request.priority = Priority.HIGH
        request.networkType = NetworkType.ALL

        val result = MediatorLiveData<DownloadState>()

        // Given to enqueue as its first callback; the second one goes to fetchConsumer, whose
        // target is result.
        val downloader = AttachmentUploadCallback(this, attachment)

        val fetchConsumer = CallbackConsumer(result)
        // the download is only enqueued once this source becomes active
        result.addSource(object : LiveData<DownloadState>() {
            // onActive runs each time result gains an active observer after having none, so
            // observing, stopping and observing again enqueues the request again.
            override fun onActive() {
                fetch.enqueue(request, downloader) { fetchConsumer.call(it) }
            }
        }) {
            result.postValue(it)
        }

        // Progress after the enqueue reaches result through this source, which merges the stored
        // ids with live Fetch events for the attachment.
        result.addSource(observeAttachmentState(attachment)) {
            result.postValue(it)
        }

        return result
    }

    /** The fetch download of [requestId] (null when fetch has none). */
    fun download(requestId: Int): LiveData<Download> = StatusLiveData(this, requestId)

    /** Uploads run in [UploadManager], not in fetch: no download record. */
    fun upload(uploadId: String): LiveData<Download?> = noDownload()

    /**
     * fromPublisher subscribes only while the LiveData is active; the query runs on the database
     * scheduler, LATEST keeps only the newest id when the observer lags, and toInt matches Fetch's
     * Int ids.
     */
    fun observeDownloadId(attachment: Attachment): LiveData<Int> {
        // first stored download id of the attachment, or the id of the empty download
        val downloadIds = attachmentDaoWrapper.attachmentDownloadDao.getDownloadIds(attachment.id)
            .map { if (it.isEmpty()) AttachmentDownload.EMPTY.downloadId else it[0] }
            .subscribeOn(attachmentDaoWrapper.dbScheduler)
        return LiveDataReactiveStreams.fromPublisher(
            downloadIds.map { it.toInt() }.toFlowable(BackpressureStrategy.LATEST)
        )
    }

    /**
     * Each upload record is reduced to an id by getUploadOrDownloadId; observeAttachmentState
     * feeds that id to upload() and to UploadManager.observeProgress.
     */
    fun observeUploadId(attachment: Attachment): LiveData<String> {
        return LiveDataReactiveStreams.fromPublisher(
            attachmentDaoWrapper.findFileUpload(attachment.id)
                .map {
                    getUploadOrDownloadId(it)
                }.toFlowable(BackpressureStrategy.LATEST)
        )
    }

    fun buildDownloadUrl(attachment: Attachment) = "https://${sharedPrefsStorage.getDomain()}${attachment.path}"

    /**
     * Joins fileName and displayName before the extension, for example report.pdf and Q1 give
     * report-Q1.pdf; without a fileName the displayName alone is used, and slashes become
     * underscores so the name cannot open subfolders.
     */
    fun localFilePath(attachment: Attachment): String {
        val fileName = (attachment.fileName?.let {
            if (it.contains('.')) {
                "${it.substringBeforeLast(".", "")}-${attachment.displayName}.${it.substringAfterLast(".", "")}"
            } else {
                "$it-${attachment.displayName}"
            }
        } ?: attachment.displayName)?.replace('/', '_')
        // Keeps the last 30 characters so the extension survives; a 40-character name loses its
        // first 10.
        val filename = if (fileName != null && fileName.count() > 30) {
            fileName.substring(fileName.count() - 30, fileName.count())
        } else {
            fileName
        }
        // Files land in an attachments folder inside the app cache, which the system may clear.
        val folderName = app.cacheDir.path + File.separator + "attachments"
        // The extension is "bin" only when the name is null or ends in .bin; a name without a dot
        // gives an empty extension and is kept as it is.
        val fileExtension = filename?.substringAfterLast('.', "") ?: "bin"
        return if (fileExtension != "bin") {
            "$folderName${File.separator}$filename"
        } else {
            val guessedExtension = mimeTypeGuesser.guessExtension(attachment.mimeType)
            "$folderName${File.separator}$filename.$guessedExtension"
        }
    }

    /**
     * The placeholder gets a fixed NoneState; every other attachment gets four merged sources,
     * each wrapped in switchMap so a new id drops the observer of the previous one.
     */
    fun observeAttachmentState(attachment: Attachment): LiveData<DownloadState> {
        if(attachment == Attachment.PLACEHOLDER) {
            val result = MutableLiveData<DownloadState>()
            result.value = DownloadState.NoneState.instance
            return result
        }

        // True when either a remote URL or a local URI is set; it decides between Failed and
        // NoneState when there is no transfer record.
        val remoteFileExists = !attachment.remoteUrl.isNullOrBlank() || !attachment.localUri.isNullOrBlank()

        val download = Transformations.switchMap(observeDownloadId(attachment)) {
            this@FileTransferManager.download(it)
        }
        val fetchDownloadState = Transformations.map(download) { download ->
            when {
                download != null -> DownloadState.fromDownload(download)
                // With no Fetch record and nowhere to get the file from, the state is Failed
                // rather than NoneState.
                !remoteFileExists -> DownloadState.Failed.instance
                else -> DownloadState.NoneState.instance
            }
        }

        val upload = Transformations.switchMap(observeUploadId(attachment)) {
            this@FileTransferManager.upload(it)
        }
        val fetchUploadState = Transformations.map(upload) { upload ->
            when {
                upload != null -> DownloadState.fromDownload(upload)
                !remoteFileExists -> DownloadState.Failed.instance
                else -> DownloadState.NoneState.instance
            }
        }

        val downloadStateListener = DownloadStateLiveData(attachment)

        // A second, independent subscription to the upload id; its values come from UploadManager
        // and are posted into result like the others.
        val progressUpdates = Transformations.switchMap(observeUploadId(attachment)) { uploadId ->
            fileUploader.observeProgress(uploadId)
        }

        // The sources have no priority: the latest postValue wins, and posts made before the main
        // thread runs collapse to the last one.
        val result = MediatorLiveData<DownloadState>()
        result.addSource(fetchUploadState) {
            result.postValue(it)
        }
        result.addSource(fetchDownloadState) {
            result.postValue(it)
        }
        result.addSource(downloadStateListener) {
            result.postValue(it)
        }
        result.addSource(progressUpdates) {
            result.postValue(it)
        }
        return result
    }

    /**
     * The binding only keeps the service alive and its binder is not used, so both callbacks are
     * empty.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }

    /** A transfer's state as the chat's attachment rows show it; null while there is no transfer. */
    sealed class TransferStatus {
        /**
         * Ongoing is a single object, while the other states are new instances on every emission.
         */
        object Ongoing : TransferStatus()
        class Finished : TransferStatus()
        class Failed : TransferStatus()
        class Cancelled : TransferStatus()
    }

    /** The attachment's download state as a [TransferStatus]: queued or running is ongoing. */
    fun observeTransferStatus(attachment: Attachment): LiveData<TransferStatus> =
        Transformations.map<DownloadState, TransferStatus>(observeAttachmentState(attachment)) { state ->
            when (state) {
                is DownloadState.Downloading, is DownloadState.Queued, is DownloadState.Stalled -> TransferStatus.Ongoing
                is DownloadState.Completed -> TransferStatus.Finished()
                is DownloadState.Failed -> TransferStatus.Failed()
                else -> null
            }
        }

    /**
     * statuses lists the Fetch Status values that map to a state; fromDownload checks them in a
     * fixed order.
     */
    sealed class DownloadState(val statuses: Set<Status>) {
        companion object {
            val activeStatuses = setOf(Status.DOWNLOADING)

            /**
             * Checks Completed, then active, Failed and Queued, and falls back to NoneState;
             * PAUSED, for one, is in none of these sets and becomes NoneState, and Idle, Unknown
             * and Stalled never come from here.
             */
            fun fromDownload(download: Download): DownloadState {
                val status = download.status
                val newState: DownloadState = when {
                    status in Completed.instance.statuses -> Completed.instance
                    status in activeStatuses -> Downloading(
                        if (download.progress >= 0) {
                            download.progress
                        } else 0
                    )
                    status in Failed.instance.statuses -> Failed.instance
                    status in Queued.instance.statuses -> Queued.instance
                    else -> NoneState.instance
                }

                return newState
            }
        }

        /** A running download with its progress in percent (a field for Java readers). */
        abstract class InProgress(@JvmField val progress: Int, statuses: Set<Status>) : DownloadState(statuses)
        class Downloading(progress: Int) : InProgress(progress, activeStatuses)
        /**
         * Carries a progress but is not an InProgress, and its empty set keeps it out of
         * fromDownload.
         */
        class Stalled(val progress: Int) : DownloadState(emptySet())
        class Idle : DownloadState(emptySet()) {
            companion object {
                val instance = Idle()
            }
        }

        class Unknown : DownloadState(emptySet()) {
            companion object {
                val instance = Unknown()
            }
        }

        /**
         * ADDED and NONE count as queued, so a request Fetch has only just accepted shows as
         * Queued.
         */
        class Queued : DownloadState(setOf(Status.QUEUED, Status.ADDED, Status.NONE)) {
            companion object {
                val instance = Queued()
            }
        }

        /** Java's names for a download just started (queued, nothing loaded yet) and a file already on the device. */
        class Started private constructor() { companion object { @JvmField val INSTANCE: DownloadState = Queued.instance } }
        /**
         * Java's Cached is the same object as Idle.instance, so identity checks in either language
         * agree.
         */
        class Cached private constructor() { companion object { @JvmField val INSTANCE: DownloadState = Idle.instance } }

        class Completed : DownloadState(setOf(Status.COMPLETED)) {
            companion object {
                val instance = Completed()
                /**
                 * A Java static field aliasing the same singleton as instance.
                 */
                @JvmField val INSTANCE: DownloadState = instance
            }
        }

        class Failed : DownloadState(setOf(Status.FAILED)) {
            companion object {
                val instance = Failed()
                @JvmField val INSTANCE: DownloadState = instance
            }
        }

        /**
         * Its set holds every Status no other state claims, such as PAUSED, CANCELLED, REMOVED and
         * DELETED; fromDownload reaches NoneState through its else branch, not through this set.
         */
        class NoneState : DownloadState(
            Status.values().toSet() - activeStatuses - Completed.instance.statuses - Failed.instance.statuses - Queued.instance.statuses
        ) {
            companion object {
                val instance = NoneState()
            }
        }
    }

    /**
     * The listener is added only while the LiveData has active observers and removed when it loses
     * them, so Fetch holds it no longer than needed.
     */
    inner class DownloadStateLiveData(attachment: Attachment) : LiveData<DownloadState>() {
        private val listener = DownloadStateListener(attachment, this)

        override fun onActive() {
            fetch.addListener(listener)
        }

        override fun onInactive() {
            fetch.removeListener(listener)
        }

        inner class DownloadStateListener(private val attachment: Attachment, private val liveData: DownloadStateLiveData) : FetchListener {

            // only downloads of this attachment's url are reported
            private fun emitState(download: Download) {
                // The URL is rebuilt from the current domain preference on each event, so a
                // request enqueued under a different domain no longer matches.
                if (download.request.url == buildDownloadUrl(attachment)) {
                    liveData.postValue(
                        DownloadState.fromDownload(download)
                    )
                }
            }

            /**
             * Every Fetch event is forwarded the same way; the state comes from the download's
             * status, not from which callback fired.
             */
            override fun onError(download: Download, error: Error, throwable: Throwable?) {
                emitState(download)
            }

            override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
                emitState(download)
            }

            override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
                Log2.log("onProgress: ${download.downloaded}")
                emitState(download)
            }

            override fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int) {
                emitState(download)
            }

            override fun onCompleted(download: Download) {
                emitState(download)
            }

            override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
                emitState(download)
            }

            override fun onAdded(download: Download) {
                emitState(download)
            }

            override fun onWaitingNetwork(download: Download) {
                emitState(download)
            }

            override fun onPaused(download: Download) {
                emitState(download)
            }

            /**
             * Cancel, removal and deletion statuses are in none of the checked sets, so these
             * events post NoneState.
             */
            override fun onCancelled(download: Download) {
                emitState(download)
            }

            override fun onRemoved(download: Download) {
                emitState(download)
            }

            override fun onResumed(download: Download) {
                emitState(download)
            }

            override fun onDeleted(download: Download) {
                emitState(download)
            }

        }

    }

    /**
     * Posts Failed on each activation, for attachments with neither a downloadable path nor an
     * external file id.
     */
    class FailedDownloadLiveData : LiveData<DownloadState>() {
        override fun onActive() {
            postValue(DownloadState.Failed.instance)
        }
    }

    /**
     * Used for the placeholder in download(); it reports Failed, whereas observeAttachmentState
     * gives the placeholder NoneState.
     */
    class UnavailableDownloadLiveData : LiveData<DownloadState>() {
        override fun onActive() {
            postValue(DownloadState.Failed.instance)
        }
    }

}
