package app.model

/** An upload as a message holds it. */
data class UploadWrapper(val upload: UploadItem, val messageId: String? = null)
