package dao

import app.persistence.dao.*

import androidx.room.RoomDatabase
import androidx.lifecycle.LiveData
import io.reactivex.Flowable
import com.quaranix.messenger.android.io.persistence.data.SendChannelRead

/** Implementation of [MemberDao] over the messenger schema (see CoyoDatabase_Impl). */
class MemberDaoImpl(private val database: RoomDatabase) : MemberDao() {
    private val insertionAdapter = EntityAdapters.insertSendChannelRead(database, "OR IGNORE")
    private val updateAdapter = EntityAdapters.updateSendChannelRead(database)

    override fun insert(entity: SendChannelRead): Long =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnId(entity) }

    override fun insertAll(entities: List<SendChannelRead>): List<Long> =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnIdsList(entities) }

    override fun update(entity: SendChannelRead) {
        DaoQueries.inTransaction(database) { updateAdapter.handle(entity) }
    }

    override fun updateAll(entities: List<SendChannelRead>) {
        DaoQueries.inTransaction(database) { updateAdapter.handleMultiple(entities) }
    }

    override fun upsert(entity: SendChannelRead): Any? = DaoQueries.inTransaction(database) {
        if (insert(entity) == -1L) update(entity)
        entity
    }

    override fun upsertAll(entities: List<SendChannelRead>): List<SendChannelRead> =
        DaoQueries.inTransaction(database) { entities.forEach { upsert(it) }; entities }

    override suspend fun deleteMember(channelId: String) {
        DaoQueries.suspendingExecute(database, "DELETE FROM send_channel_read WHERE channelId = ?", arrayOf(channelId))
    }

    override suspend fun removeMember(id: String?) {
        DaoQueries.suspendingExecute(database, "DELETE FROM send_channel_read WHERE contactId = ?", arrayOf(id))
    }

    override fun observeMember(groupId: String?, userId: String?): Flowable<SendChannelRead> =
        DaoQueries.flowable(database, arrayOf("send_channel_read"), "SELECT * FROM send_channel_read WHERE channelId = ? AND contactId = ?",
            arrayOf(groupId, userId)) { c -> if (c.moveToFirst()) EntityAdapters.readSendChannelRead(c) else null }

    override fun countMembers(chatroomId: String?): LiveData<Long> =
        DaoQueries.liveData(database, arrayOf("send_channel_read"), "SELECT COUNT(*) FROM send_channel_read WHERE channelId = ?",
            arrayOf(chatroomId)) { c -> if (c.moveToFirst()) c.getLong(0) else 0L }
}
