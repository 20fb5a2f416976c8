package dao

import app.persistence.dao.*

import app.persistence.BaseDao
import com.quaranix.messenger.android.io.persistence.data.SendChannelRead

/**
 * Read receipts waiting to be sent (table send_channel_read): one row per channel and contact
 * until the server has them.
 */
abstract class ChannelReadDao : BaseDao<SendChannelRead>(1) {
    abstract fun listPending(): List<SendChannelRead>

    abstract fun remove(channelId: String, contactId: String)

    /** The channel's archived flag and the unread count of [contactId], again after every change. */
    abstract fun getUnreadCount(channelId: String, contactId: String): io.reactivex.Flowable<app.model.ChannelUnreadState>
}
