package app.channel.ui

import app.model.UploadItem
import app.model.UploadRequest
import app.sync2.UploadRepository

/** A file the user picked in the chat, with the channel it goes to, before it is stored as an upload. */
class NewUpload(val item: UploadTarget, val attachment2: PickedFile) {

    /** The upload row to store: the local id ties it to its attachment; a resized image is not the original file. */
    fun toRequest(): UploadRequest = UploadRequest(
        UploadItem(
            id = item.localId,
            channelId = item.channelId,
            localUri = attachment2.localUri,
            fileName = attachment2.fileName,
            created = attachment2.fileLastModified,
            sendOriginalFile = !attachment2.resizeImage
        )
    )
}

/** Where a picked file goes: its local id and the channel. */
class UploadTarget(val localId: String, val channelId: String)

/** The picked file: its content URI, name, time and whether an image is to be scaled down before sending. */
class PickedFile(
    val clientId: String,
    val localUri: String,
    val fileName: String?,
    val fileLastModified: Long,
    val resizeImage: Boolean
)

/** Stores the picked file as a waiting upload of its channel, on the caller's thread: the tray is reloaded right after. */
fun UploadRepository.enqueueUpload(upload: NewUpload) { fileUploadDao.save(upload.toRequest().upload) }
