package com.quaranix.messenger.android.io.model.receive

/** One page of the notification list. */
data class NotificationPageResponse(
    val content: List<NotificationResponse> = emptyList(),
    val number: Int = 0,
    val last: Boolean = true
)
