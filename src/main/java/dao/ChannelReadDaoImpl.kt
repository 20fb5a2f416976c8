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
}
