package app.model

/** What a chat screen shows of its channel's state: archived (closed for writing) and the unread count. */
data class ChannelUnreadState(val archived: Boolean, val unreadCount: Int)
