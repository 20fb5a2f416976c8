package com.quaranix.messenger.android.io.persistence.data

/** Which messages MessageDao.listMessages returns: those of [channelId] created before [before], newest first, at most [limit]. */
data class MessageFilter(
    @JvmField val channelId: String,
    @JvmField val before: Long = Long.MAX_VALUE,
    @JvmField val limit: Int = 50,
)
