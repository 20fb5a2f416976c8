package com.quaranix.messenger.android.io.model.receive

/** Image addresses of a sender (avatar, cover) or of a contact's avatar sizes. */
data class ImageUrls(
    val avatar: String? = null,
    val cover: String? = null,
    val small: String? = null,
    val large: String? = null,
)
