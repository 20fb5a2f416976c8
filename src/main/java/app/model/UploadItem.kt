package app.model

import com.quaranix.messenger.android.io.model.UploadState

/** One row of `file_upload` joined with its `attachment_upload` link (attachment and channel). */
data class UploadItem(
        val id: String = "",
        val attachmentId: String? = null,
        val channelId: String = "",
        val localUri: String = "",
        val fileName: String? = null,
        val contentType: String? = null,
        val size: Long? = null,
        val uploadUid: String? = null,
        val created: Long = 0L,
        val uploadDate: Long? = null,
        @JvmField
        val state: UploadState = UploadState.WAITING,
        val sendOriginalFile: Boolean = false) {

    /** The MIME type of the file (its stored content type). */
    val mimeType: String? get() = contentType

    /** The file's name as a message attachment names it. */
    val name: String? get() = fileName

    /** The server's id of the uploaded file; null until the upload is done. */
    val fileId: String? get() = uploadUid

    companion object {
        /** The item a lookup yields when no upload is stored. */
        @JvmStatic
        fun empty(): UploadItem = UploadItem()
    }
}
