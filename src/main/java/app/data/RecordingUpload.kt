package app.data

/** Where a recorded file goes: its target (the channel), the message it belongs to (none while it uploads) and the channel. */
data class UploadTarget(val targetId: String, val messageId: String?, val channelId: String)

/** A recorded file to upload: its content URI, its media name (the type is guessed from it), whether it is audio, when it was queued. */
data class UploadItem(
    val targetId: String,
    val content: String,
    val mimeType: String,
    val isAudio: Boolean,
    val queuedAt: Long
)

/** A recorded file with where it goes, as the chat queues it for upload. */
data class UploadWrapper(val target: UploadTarget, val item: UploadItem)
