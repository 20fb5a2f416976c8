package app.model

/** An upload as a message holds it. */
data class UploadWrapper(val upload: UploadItem, val messageId: String? = null) {
    /** The upload itself (a message's attachment is built from it once uploaded). */
    val uploadItem: UploadItem get() = upload
}
