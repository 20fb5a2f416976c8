package com.quaranix.messenger.android.io.model.receive

/** The target of a notification: its kind (e.g. "timeline_item", "blog-article", "user") and params. */
data class NotificationTargetResponse(
    val name: String = "",
    val params: NotificationTargetParamsResponse? = null
)
