package app.persistence.dao

import androidx.room.RoomDatabase
import app.model.Attachment2

/** Implementation of [CacheClearDao] over the messenger schema (see CoyoDatabase_Impl). */
class CacheClearDaoImpl(private val database: RoomDatabase) : CacheClearDao() {
    private val insertionAdapter = EntityAdapters.insertAttachment2(database, "OR IGNORE")
    private val updateAdapter = EntityAdapters.updateAttachment2(database)

    override fun insert(entity: Attachment2): Long =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnId(entity) }

    override fun insertAll(entities: List<Attachment2>): List<Long> =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnIdsList(entities) }

    override fun update(entity: Attachment2) {
        DaoQueries.inTransaction(database) { updateAdapter.handle(entity) }
    }

    override fun updateAll(entities: List<Attachment2>) {
        DaoQueries.inTransaction(database) { updateAdapter.handleMultiple(entities) }
    }

    override fun upsert(entity: Attachment2): Any? = DaoQueries.inTransaction(database) {
        if (insert(entity) == -1L) update(entity)
        entity
    }

    override fun upsertAll(entities: List<Attachment2>) {
        DaoQueries.inTransaction(database) { entities.forEach { upsert(it) } }
    }

    override fun clear(channelId: String) {
        DaoQueries.execute(database, "DELETE FROM channel WHERE id IN (?)", arrayOf(channelId))
    }

    override fun findChannel(channelId: String): Attachment2? =
        DaoQueries.first(database, "SELECT * FROM channel WHERE id = ?", arrayOf(channelId), EntityAdapters::readAttachment2)
}
