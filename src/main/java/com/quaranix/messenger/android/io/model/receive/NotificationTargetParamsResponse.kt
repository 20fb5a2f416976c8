package com.quaranix.messenger.android.io.model.receive

/** Identifies what a notification points at: the item and, for app content, its sender and app. */
data class NotificationTargetParamsResponse(
    val id: String? = null,
    val slug: String? = null,
    val senderId: String? = null,
    val senderSlug: String? = null,
    val appId: String? = null,
    val appSlug: String? = null
)
