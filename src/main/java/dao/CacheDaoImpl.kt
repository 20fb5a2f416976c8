/*
 * Stores message sync markers. Inserts skip conflicts, and upsert updates the row when the insert
 * reports -1. clearCache removes the markers of one channel by channelId.
 */
package dao

import app.persistence.dao.*

import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.persistence.data.MessagesSyncMarker

/** Implementation of [CacheDao] over the messenger schema (see CoyoDatabase_Impl). */
class CacheDaoImpl(private val database: RoomDatabase) : CacheDao() {
    private val insertionAdapter = EntityAdapters.insertMessagesSyncMarker(database, "OR IGNORE")
    private val updateAdapter = EntityAdapters.updateMessagesSyncMarker(database)

    override fun insert(entity: MessagesSyncMarker): Long =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnId(entity) }

    override fun insertAll(entities: List<MessagesSyncMarker>): List<Long> =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnIdsList(entities) }

    override fun update(entity: MessagesSyncMarker) {
        DaoQueries.inTransaction(database) { updateAdapter.handle(entity) }
    }

    override fun updateAll(entities: List<MessagesSyncMarker>) {
        DaoQueries.inTransaction(database) { updateAdapter.handleMultiple(entities) }
    }

    /**
     * The insert and the fallback update run inside one inTransaction call.
     */
    override fun upsert(entity: MessagesSyncMarker): Any? = DaoQueries.inTransaction(database) {
        if (insert(entity) == -1L) update(entity)
        entity
    }

    override fun upsertAll(entities: List<MessagesSyncMarker>): List<MessagesSyncMarker> =
        DaoQueries.inTransaction(database) { entities.forEach { upsert(it) }; entities }

    /** Drops the message sync marker of the channel, so its messages are fetched again. */
    override fun clearCache(sync_position: String?) {
        // Deletes every marker row of that channel; a null argument matches no rows, since = NULL
        // is never true in SQL.
        DaoQueries.execute(database, "DELETE FROM messages_syncmarker WHERE channelId = ?", arrayOf(sync_position))
    }
}
