package com.quaranix.messenger.android.io.model.receive

/** The sender shown with a notification. */
data class NotificationAuthorResponse(
    @JvmField val id: String? = null,
    @JvmField val slug: String? = null,
    @JvmField val displayName: String? = null,
    @JvmField val imageUrl: String? = null
)
