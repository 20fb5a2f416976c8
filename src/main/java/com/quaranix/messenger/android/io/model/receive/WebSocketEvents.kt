package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.Json

/** Head of every websocket event body: its name, which selects the class of the whole body. */
data class WebSocketBaseResponse(val event: String? = null)

/** `/user/topic/messaging` "messageCreated": a new or changed message. */
data class WebSocketMessageCreatedResponse(val content: MessageResponse? = null)

/** `/user/topic/messaging` "channelStatusUpdated": unread count / read mark of a channel. */
data class WebSocketChannelStatusUpdatedResponse(val content: WebSocketChannelStatusUpdatedContentResponse)

data class WebSocketChannelStatusUpdatedContentResponse(
    val channelId: String = "",
    val userId: String? = null,
    val messageId: String? = null,
    val unreadCount: Int = 0,
)

/** `/user/topic/messaging` "channelUpdated": the channel as it is now. */
data class WebSocketChannelUpdatedResponse(@Json(name = "content") val channelResponse: ChannelResponse)

/** `/user/topic/messaging` "channelLeave": the user is no member of the channel any more. */
data class WebSocketChannelLeaveResponse(val content: Content? = null) {
    data class Content(val channelId: String = "")

    val channelId: String get() = content?.channelId.orEmpty()
}

/** "previewStatus": the preview of an attachment is ready or failed. */
data class WebSocketPreviewStatusResponse(val content: Content? = null) {
    data class Content(val channelId: String? = null, val attachmentId: String? = null, val status: PreviewStatus? = null)
}

/** `/user/topic/notification` "notificationRaised". */
data class WebSocketNotificationResponse(val content: Content = Content()) {
    data class Content(val notification: NotificationResponse? = null)
}
