package com.quaranix.messenger.android.io.model

/** Preview of a web link in a post or message (title, description, image), in text order by position. */
data class LinkPreviewResponse(
    val url: String = "",
    val title: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val faviconUrl: String? = null,
    val position: Int = 0,
    val type: String? = null
)
