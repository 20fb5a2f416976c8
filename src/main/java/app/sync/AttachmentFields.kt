package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quaranix.messenger.android.io.persistence.data.Attachment

/** The server path of the file (appended to https://<domain>). */
val Attachment.path: String? get() = downloadUrl

val Attachment.fileName: String? get() = name

val Attachment.mimeType: String? get() = contentType ?: originalMimeType

val Attachment.remoteUrl: String? get() = downloadUrl

/** The id of a file kept in an external storage (not the server's own), null for local files. */
val Attachment.externalFileId: String?
    get() = fileId?.takeIf { storage != null && !storage.equals("LOCAL", ignoreCase = true) }

/** A file on the server itself, with a download path. */
fun Attachment.isDownloadable(): Boolean = externalFileId == null && !downloadUrl.isNullOrBlank()

/** An upload is no fetch download: its state comes from the upload progress alone (this gives none, so it never hides a download's state). */
internal fun noDownload(): LiveData<com.tonyodev.fetch2.Download?> = MutableLiveData()

/** The progress of upload [uploadId] as a transfer state (empty until the upload body runs). */
fun UploadManager.observeProgress(uploadId: String): LiveData<FileTransferManager.DownloadState> =
    getProgress(uploadId)?.let { progress ->
        androidx.lifecycle.Transformations.map(progress) { p ->
            FileTransferManager.DownloadState.Downloading((if (p <= 1f) p * 100 else p).toInt()) as FileTransferManager.DownloadState
        }
    } ?: MutableLiveData()
