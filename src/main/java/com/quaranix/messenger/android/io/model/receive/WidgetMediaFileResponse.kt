package com.quaranix.messenger.android.io.model.receive

/** A file shown by a media widget. */
data class WidgetMediaFileResponse(
    val id: String = "",
    val name: String? = null,
    val contentType: String? = null,
    val senderId: String? = null,
    val preview: Boolean = false,
)
