package app.model

/** A new upload to store before it is sent. */
data class UploadRequest(val upload: UploadItem)
