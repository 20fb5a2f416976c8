package dao

import app.persistence.dao.*

import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.persistence.data.SendChannelRead

/** Implementation of [ChannelReadDao] over the messenger schema (see CoyoDatabase_Impl). */
class ChannelReadDaoImpl(private val database: RoomDatabase) : ChannelReadDao() {
    private val insertionAdapter = EntityAdapters.insertSendChannelRead(database, "OR IGNORE")

    override fun insert(entity: SendChannelRead): Long =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnId(entity) }

    /** Rows are keyed by all their columns, so an existing row already is the update. */
    override fun update(entity: SendChannelRead) {}

    override fun listPending(): List<SendChannelRead> =
        DaoQueries.list(database, "SELECT * FROM send_channel_read", emptyArray(), EntityAdapters::readSendChannelRead)

    override fun remove(channelId: String, contactId: String) {
        DaoQueries.execute(database, "DELETE FROM send_channel_read WHERE channelId = ? AND contactId = ?", arrayOf(channelId, contactId))
    }

    override fun getUnreadCount(channelId: String, contactId: String): io.reactivex.Flowable<app.model.ChannelUnreadState> =
        DaoQueries.flowable(database, arrayOf("channel", "unread_message_count"),
            "SELECT (SELECT IFNULL(deleted, 0) FROM channel WHERE id = ?), " +
                "(SELECT TOTAL(count) FROM unread_message_count WHERE channelId = ? AND contactId = ?)",
            arrayOf(channelId, channelId, contactId)) { c ->
            if (c.moveToFirst()) app.model.ChannelUnreadState(!c.isNull(0) && c.getInt(0) != 0, c.getInt(1)) else null
        }
}
