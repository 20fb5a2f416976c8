package dao

import app.persistence.dao.*

import androidx.room.RoomDatabase
import app.model.MemberEntry

/** Implementation of [CountDao] over the messenger schema (see CoyoDatabase_Impl). */
class CountDaoImpl(private val database: RoomDatabase) : CountDao() {
    private val insertionAdapter = EntityAdapters.insertMemberEntry(database, "OR IGNORE")
    private val updateAdapter = EntityAdapters.updateMemberEntry(database)

    override fun insert(entity: MemberEntry): Long =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnId(entity) }

    override fun insertAll(entities: List<MemberEntry>): List<Long> =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnIdsList(entities) }

    override fun update(entity: MemberEntry) {
        DaoQueries.inTransaction(database) { updateAdapter.handle(entity) }
    }

    override fun updateAll(entities: List<MemberEntry>) {
        DaoQueries.inTransaction(database) { updateAdapter.handleMultiple(entities) }
    }

    override fun upsert(entity: MemberEntry): Any? = DaoQueries.inTransaction(database) {
        if (insert(entity) == -1L) update(entity)
        entity
    }

    override fun upsertAll(entities: List<MemberEntry>): List<MemberEntry> =
        DaoQueries.inTransaction(database) { entities.forEach { upsert(it) }; entities }

    /** Channels the contact is an active member of. */
    override fun latestMessages(senderId: String?): Int =
        DaoQueries.number(database, "SELECT COUNT(*) FROM channel_contact WHERE contactId = ? AND active = 1", arrayOf(senderId)).toInt()

    override fun countForSender(senderId: String?): Int =
        DaoQueries.number(database, "SELECT COUNT(*) FROM channel_contact WHERE contactId = ?", arrayOf(senderId)).toInt()

    override fun deleteByChannel(channelId: String) {
        DaoQueries.execute(database, "DELETE FROM channel_contact WHERE channelId = ?", arrayOf(channelId))
    }

    override fun listByChannel(channelId: String): List<MemberEntry> =
        DaoQueries.list(database, "SELECT * FROM channel_contact WHERE channelId = ?", arrayOf(channelId), EntityAdapters::readMemberEntry)
}
