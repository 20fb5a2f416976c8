/*
 * Keeps file uploads and their attachment records in the local database and starts the work around
 * them. Seven methods build a one-shot RxJava chain around a callable or linker given this
 * repository, subscribe it on the injected database scheduler and drop the result, passing any
 * error to UploadErrorConsumer with a number that differs per method. setLocalUri, setFileName,
 * markUploaded and updateState instead write an UploadItem copy synchronously through the file
 * upload store and return the new item. Koin supplies the scheduler and services lazily, on first
 * access.
 */
package app.sync2

import android.annotation.SuppressLint
import androidx.annotation.WorkerThread
import app.async.ValueProvider
import app.async.firstOrDefault
import app.channel.ui.MessageWithUploads
import app.config.ErrorStateHandler
import app.createchannel.contacts.UploadCallable
import app.model.UploadItem
import app.model.UploadRequest
import app.model.UploadWrapper
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.model.receive.UploadResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

abstract class UploadRepository(database: CoyoDatabase) : KoinComponent {

    /**
     * These stores are public, and the repository passes itself to each callable, linker and error
     * consumer it builds; four are wrappers built on the database, the rest come straight from its
     * DAO getters.
     */
    val attachmentDao = AttachmentRows(database)
    val uploadDao = database.uploadDao()
    val attachmentUploadDao = AttachmentUploads(database)
    val fileUploadDao = FileUploads(database)
    val uploadDraftDao = database.uploadDraftDao()
    val attachmentLinkDao = database.attachmentLinkDao()
    val attachmentDownloadDao = AttachmentDownloads(database)

    /**
     * Every background chain here subscribes on this scheduler, so the callables run there rather
     * than on the caller's thread.
     */
    val dbScheduler: Scheduler by inject(named("DbScheduler"))
    val session: ErrorStateHandler by inject()
    /** The server API the uploads go to. */
    val api: CoyoApiInterface by inject()
    private val fileStore: ValueProvider by inject()

    @SuppressLint("CheckResult")
    open fun enqueueUpload(upload: UploadRequest) {
        Observable.fromCallable(UploadCallable(this, upload))
                .take(1L)
                .subscribeOn(dbScheduler)
                .subscribe({ }, UploadErrorConsumer(this, 0))
    }

    /**
     * Returns its argument unchanged at once; the work runs later on dbScheduler, so the returned
     * value says nothing about success.
     */
    @SuppressLint("CheckResult")
    open fun scheduleUpload(upload: UploadWrapper): UploadWrapper {
        Observable.fromCallable(UploadCallable(this, upload))
                .take(1L)
                .subscribeOn(dbScheduler)
                .subscribe({ }, UploadErrorConsumer(this, 5))
        return upload
    }

    @SuppressLint("CheckResult")
    open fun uploadInBackground(upload: UploadItem) {
        Single.fromCallable(FileUploadCallable(this, upload, 0))
                .subscribeOn(dbScheduler)
                .subscribe({ }, UploadErrorConsumer(this, 1))
    }

    open fun deleteAttachmentUpload(attachmentUploadId: String): Boolean = deleteUpload(attachmentUploadId)

    /**
     * Returns true right after subscribing, before the deletion has run or failed.
     */
    @SuppressLint("CheckResult")
    open fun deleteUpload(uploadId: String): Boolean {
        Observable.fromCallable(UploadCallable(this, uploadId))
                .subscribeOn(dbScheduler)
                .subscribe({ }, UploadErrorConsumer(this, 3))
        return true
    }

    @SuppressLint("CheckResult")
    open fun retryUpload(upload: UploadItem) {
        Observable.fromCallable(FileUploadCallable(this, upload, 1))
                .subscribeOn(dbScheduler)
                .subscribe({ }, UploadErrorConsumer(this, 2))
    }

    /**
     * Lazy: the query runs on dbScheduler only once subscribed, and UploadItem.empty() is handed
     * to firstOrDefault as the fallback.
     */
    fun findFileUpload(attachmentId: String): Observable<UploadItem> =
            fileUploadDao.getByAttachmentId(attachmentId)
                    .firstOrDefault(UploadItem.empty())
                    .subscribeOn(dbScheduler)

    /**
     * Single.fromObservable fails when a lookup completes empty or emits more than once, so
     * UploadLinker receives the attachment upload, link and attachment only when each of the three
     * yields exactly one value; otherwise the error goes to UploadErrorConsumer.
     */
    @SuppressLint("CheckResult")
    open fun linkUploadToMessage(attachmentId: String, fileUploadId: String, messageWithUploads: MessageWithUploads) {
        Single.zip(
                Single.fromObservable(attachmentUploadDao.getByFileUploadId(fileUploadId)),
                Single.fromObservable(attachmentLinkDao.getByAttachmentId(attachmentId)),
                Single.fromObservable(attachmentDao.getById(attachmentId)),
                UploadLinker(messageWithUploads, fileUploadId, this))
                .subscribeOn(dbScheduler)
                .subscribe({ }, UploadErrorConsumer(this, 6))
    }

    @SuppressLint("CheckResult")
    open fun setAttachmentSize(attachmentId: String, size: Long) {
        Observable.fromCallable(AttachmentSizeCallable(this, attachmentId, size))
                .take(1L)
                .subscribeOn(dbScheduler)
                .subscribe({ }, UploadErrorConsumer(this, 4))
    }

    // Stores the new local URI, then reports the upload as copied
    open fun setLocalUri(fileUpload: UploadItem, localUri: String): UploadItem {
        // The saved row keeps its former state; only the returned copy carries COPIED, and that
        // reaches the database only if a caller saves or updates the copy later.
        fileUploadDao.save(fileUpload.copy(localUri = localUri))
        return fileUpload.copy(localUri = localUri, state = UploadState.COPIED)
    }

    /**
     * Writes on the calling thread and returns whatever save returns.
     */
    @WorkerThread
    open fun setFileName(fileUpload: UploadItem, size: Long?, fileName: String, contentType: String): UploadItem =
            fileUploadDao.save(fileUpload.copy(fileName = fileName, contentType = contentType, size = size))

    /**
     * A response whose contentType is null keeps the item's existing type, for example
     * "image/png", while the uid, the current wall-clock millis and UPLOADED are set.
     */
    @WorkerThread
    open fun markUploaded(fileUpload: UploadItem, response: UploadResponse): UploadItem =
            fileUploadDao.save(fileUpload.copy(
                    uploadUid = response.uid,
                    contentType = response.contentType ?: fileUpload.contentType,
                    uploadDate = System.currentTimeMillis(),
                    state = UploadState.UPLOADED))

    /**
     * Writes through update rather than save, and returns the same copy that was written.
     */
    open fun updateState(upload: UploadItem, uploadState: UploadState): UploadItem =
            upload.copy(state = uploadState).also {
                fileUploadDao.update(it)
            }

    /** Stores the fetch download id of [attachmentId]. */
    open fun updateDownload(attachmentId: String, downloadId: Int) = attachmentDownloadDao.save(attachmentId, downloadId.toLong())
}
