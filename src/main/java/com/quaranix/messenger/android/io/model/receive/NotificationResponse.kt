package com.quaranix.messenger.android.io.model.receive

/** A notification of the current user (activity or discussion), as listed and as pushed. */
data class NotificationResponse(
    val id: String = "",
    val typeName: String = "",
    val category: String? = null,
    val author: NotificationAuthorResponse? = null,
    val target: NotificationTargetResponse? = null,
    val created: Long = 0,
    val seen: Boolean = false,
    val clicked: Boolean = false,
)

data class NotificationAuthorResponse(val id: String? = null, val displayName: String? = null, val avatarUrl: String? = null)

data class NotificationTargetResponse(val name: String? = null, val params: NotificationTargetParamsResponse? = null)

data class NotificationTargetParamsResponse(val id: String? = null, val senderId: String? = null, val appId: String? = null)
