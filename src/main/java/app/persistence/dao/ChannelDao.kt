package app.persistence.dao

/** The chat screens' name for the channel table's DAO (channel rows, members, unread counts, pins). */
typealias ChannelDao = CacheClearDao

/** The chat screens' name for the DAO of the per-user channel rows (unread counts, membership). */
typealias UnreadMessageCountDao = MemberDao
