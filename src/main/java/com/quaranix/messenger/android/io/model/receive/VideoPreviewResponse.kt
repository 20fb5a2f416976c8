package com.quaranix.messenger.android.io.model.receive

/** Preview of a video link in a post or message, in text order by position. */
data class VideoPreviewResponse(
    val url: String = "",
    val title: String? = null,
    val description: String? = null,
    val thumbnailUrl: String? = null,
    val videoUrl: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val position: Int = 0
)
