/*
 * Maps the server's string names for websocket events and user topics to enum constants. Each name
 * is compared exactly and case-sensitively.
 */
package com.quaranix.messenger.android.io.adapter

/** Names of the websocket events (the "event" field of each body). */
enum class SocketEvent(val value: String) {
    MESSAGE_CREATED("messageCreated"),
    CHANNEL_STATUS_UPDATED("channelStatusUpdated"),
    CHANNEL_UPDATED("channelUpdated"),
    CHANNEL_LEAVE("channelLeave"),
    PREVIEW_STATUS("previewStatus"),
    COMMENT_CREATED("commentCreated"),
    COMMENT_UPDATED("commentUpdated"),
    COMMENT_DELETED("commentDeleted"),
    COMMENT_REPORTED("commentReported"),
    LIKE("like"),
    COMMENT_LIKE("commentLike"),
    TIMELINE_ITEM_UPDATED("timelineItemUpdated"),
    TIMELINE_ITEM_DELETED("timelineItemDeleted"),
    TIMELINE_ITEM_REPORTED("timelineItemReported"),
    NOTIFICATION_RAISED("notificationRaised"),
    TIMELINE_ITEM_CREATED("timelineItemCreated"),
    FILE_LIKE("fileLike"),
    /**
     * This is the catch-all for names not listed above; SocketAdapter returns null for it.
     */
    UNKNOWN("");

    companion object {
        /**
         * A linear search over values(). Null or an unmatched name gives UNKNOWN, never null;
         * "MessageCreated" does not match "messageCreated".
         */
        fun from(value: String?): SocketEvent = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}

/** The websocket topics of the current user. */
enum class SocketRoute(val path: String) {
    MESSAGING("/user/topic/messaging"),
    UPDATED("/user/topic/updated"),
    NOTIFICATION("/user/topic/notification");

    companion object {
        /**
         * Returns null for an unmatched path, which SocketRouteAdapter turns into an exception.
         */
        fun from(path: String?): SocketRoute? = values().firstOrNull { it.path == path }
    }
}
