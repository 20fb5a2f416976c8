package com.quaranix.messenger.android.io.model.receive

/**
 * Events of the per-item websocket topics (likes, comments, timeline items). Every event body is
 * `{"event": "<name>", "content": ...}`; SocketAdapter picks the class by the event name.
 */
sealed class WebSocketResponse {

    /** The topic's stream failed (WebSocketTopicManager's onErrorReturn). */
    object Failed : WebSocketResponse()

    /** Who liked what: target and sender ids, the new like count and when. */
    data class LikeContent(
        val target: IdResponse = IdResponse(),
        val sender: IdResponse = IdResponse(),
        val count: Int = 0,
        val created: Long = 0,
    )

    data class IdResponse(val id: String = "", val typeName: String? = null)

    sealed class TimelineLikeWebSocketResponse : WebSocketResponse() {
        data class LikeResponse(val content: LikeContent? = null) : TimelineLikeWebSocketResponse()
        data class UpdatedResponse(val content: TimelineItemResponse? = null) : TimelineLikeWebSocketResponse()
        /** content: the id of the deleted item */
        data class ItemDeletedResponse(val content: String? = null) : TimelineLikeWebSocketResponse()
        /** content: the id of the reported item */
        data class ItemReportedResponse(val content: String? = null) : TimelineLikeWebSocketResponse()
        data class ItemCreated(val content: TimelineItemResponse? = null) : TimelineLikeWebSocketResponse()
        /** An item was shared into the timeline. */
        data class ItemShared(val content: String? = null) : TimelineLikeWebSocketResponse()
    }

    sealed class CommentWebSocketResponse : WebSocketResponse() {
        data class Created(val content: CommentResponse? = null) : CommentWebSocketResponse()
        data class Updated(val content: CommentResponse? = null) : CommentWebSocketResponse()
        /** content: the id of the deleted comment */
        data class Deleted(val content: String? = null) : CommentWebSocketResponse()
        /** content: the id of the reported comment */
        data class Reported(val content: String? = null) : CommentWebSocketResponse()
    }

    sealed class CommentLikeWebSocketResponse : WebSocketResponse() {
        data class LikeResponse(val content: LikeContent? = null) : CommentLikeWebSocketResponse()
    }

    sealed class FileLikeWebSocketResponse : WebSocketResponse() {
        data class LikeResponse(val content: LikeContent? = null) : FileLikeWebSocketResponse()
    }
}
