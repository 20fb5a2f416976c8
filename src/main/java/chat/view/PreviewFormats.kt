package chat.view

private val previewFormats = setOf("jpg", "jpeg", "png", "gif", "webp")

/** Whether the server's preview of this format (a capability type, e.g. "png") can be shown as an image. */
fun String.isPreviewFormat(): Boolean = lowercase() in previewFormats
