/*
 * Parses each websocket body twice. The first pass uses the base adapter only to read its event
 * name. The second uses the adapter chosen for that event, and its result is returned. The
 * adapters are held as JsonAdapter<*>, so the result comes back as Any, and the caller must know
 * which model each event produces.
 */
package com.quaranix.messenger.android.io.adapter

import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse
import com.squareup.moshi.JsonAdapter

/**
 * Reads a websocket event body: the "event" field (base adapter) picks the adapter for the whole
 * body. Adapters in the order of SocketAdapterFactory; an unknown event gives null.
 */
class SocketAdapter(
    private val base: JsonAdapter<*>,
    private val messageCreated: JsonAdapter<*>,
    private val channelStatusUpdated: JsonAdapter<*>,
    private val channelUpdated: JsonAdapter<*>,
    private val channelLeave: JsonAdapter<*>,
    private val previewStatus: JsonAdapter<*>,
    private val commentCreated: JsonAdapter<*>,
    private val commentUpdated: JsonAdapter<*>,
    private val commentDeleted: JsonAdapter<*>,
    private val commentReported: JsonAdapter<*>,
    private val like: JsonAdapter<*>,
    private val commentLike: JsonAdapter<*>,
    private val timelineItemUpdated: JsonAdapter<*>,
    private val timelineItemDeleted: JsonAdapter<*>,
    private val timelineItemReported: JsonAdapter<*>,
    private val notificationRaised: JsonAdapter<*>,
    private val timelineItemCreated: JsonAdapter<*>,
    private val fileLike: JsonAdapter<*>,
) {
    fun fromJson(json: String?): Any? {
        // Null, empty or whitespace-only input is dropped before any parse.
        if (json.isNullOrBlank()) return null
        // A result that is not a WebSocketBaseResponse, or one with no event, gives a null event,
        // which from() maps to UNKNOWN. Malformed JSON still throws from the base adapter.
        val event = (base.fromJson(json) as? WebSocketBaseResponse)?.event
        // This when is an expression with a branch for every SocketEvent. A new constant makes it
        // fail to compile until it gets an adapter or a return.
        val adapter = when (SocketEvent.from(event)) {
            SocketEvent.MESSAGE_CREATED -> messageCreated
            SocketEvent.CHANNEL_STATUS_UPDATED -> channelStatusUpdated
            SocketEvent.CHANNEL_UPDATED -> channelUpdated
            SocketEvent.CHANNEL_LEAVE -> channelLeave
            SocketEvent.PREVIEW_STATUS -> previewStatus
            SocketEvent.COMMENT_CREATED -> commentCreated
            SocketEvent.COMMENT_UPDATED -> commentUpdated
            SocketEvent.COMMENT_DELETED -> commentDeleted
            SocketEvent.COMMENT_REPORTED -> commentReported
            SocketEvent.LIKE -> like
            SocketEvent.COMMENT_LIKE -> commentLike
            SocketEvent.TIMELINE_ITEM_UPDATED -> timelineItemUpdated
            SocketEvent.TIMELINE_ITEM_DELETED -> timelineItemDeleted
            SocketEvent.TIMELINE_ITEM_REPORTED -> timelineItemReported
            SocketEvent.NOTIFICATION_RAISED -> notificationRaised
            SocketEvent.TIMELINE_ITEM_CREATED -> timelineItemCreated
            SocketEvent.FILE_LIKE -> fileLike
            SocketEvent.UNKNOWN -> return null
        }
        return adapter.fromJson(json)
    }
}
