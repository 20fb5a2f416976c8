package dao

import app.persistence.dao.*

import androidx.room.RoomDatabase
import app.model.UnreadEntry

/** Implementation of [SyncStateDao] over the messenger schema (see CoyoDatabase_Impl). */
class SyncStateDaoImpl(private val database: RoomDatabase) : SyncStateDao() {
    private val insertionAdapter = EntityAdapters.insertUnreadEntry(database, "OR IGNORE")
    private val updateAdapter = EntityAdapters.updateUnreadEntry(database)

    override fun insert(entity: UnreadEntry): Long =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnId(entity) }

    override fun insertAll(entities: List<UnreadEntry>): List<Long> =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnIdsList(entities) }

    override fun update(entity: UnreadEntry) {
        DaoQueries.inTransaction(database) { updateAdapter.handle(entity) }
    }

    override fun updateAll(entities: List<UnreadEntry>) {
        DaoQueries.inTransaction(database) { updateAdapter.handleMultiple(entities) }
    }

    override fun upsert(entity: UnreadEntry): Any? = DaoQueries.inTransaction(database) {
        if (insert(entity) == -1L) update(entity)
        entity
    }

    override fun upsertAll(entities: List<UnreadEntry>): List<UnreadEntry> =
        DaoQueries.inTransaction(database) { entities.forEach { upsert(it) }; entities }

    override suspend fun clearStates() {
        DaoQueries.suspendingExecute(database, "DELETE FROM unread_message_count", emptyArray())
    }

    override suspend fun loadStates(): List<UnreadEntry> =
        DaoQueries.suspending(database, "SELECT * FROM unread_message_count", emptyArray()) { c ->
            ArrayList<UnreadEntry>().also { while (c.moveToNext()) it.add(EntityAdapters.readUnreadEntry(c)) }
        }

    /** Removes the counts that are at most [timestamp] (read up to then). */
    override suspend fun purgeStates(timestamp: Long) {
        DaoQueries.suspendingExecute(database, "DELETE FROM unread_message_count WHERE count <= ?", arrayOf(timestamp))
    }
}
