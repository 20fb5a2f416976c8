package dao

import app.persistence.dao.*

import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.persistence.data.TranslationsEntity

/** Implementation of [StubDao] over the messenger schema (see CoyoDatabase_Impl). */
class StubDaoImpl(private val database: RoomDatabase) : StubDao() {
    private val insertionAdapter = EntityAdapters.insertTranslationsEntity(database, "OR IGNORE")
    private val updateAdapter = EntityAdapters.updateTranslationsEntity(database)

    override fun insert(entity: TranslationsEntity): Long =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnId(entity) }

    override fun insertAll(entities: List<TranslationsEntity>): List<Long> =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnIdsList(entities) }

    override fun update(entity: TranslationsEntity) {
        DaoQueries.inTransaction(database) { updateAdapter.handle(entity) }
    }

    override fun updateAll(entities: List<TranslationsEntity>) {
        DaoQueries.inTransaction(database) { updateAdapter.handleMultiple(entities) }
    }

    override fun upsert(entity: TranslationsEntity): Any? = DaoQueries.inTransaction(database) {
        if (insert(entity) == -1L) update(entity)
        entity
    }

    override fun upsertAll(entities: List<TranslationsEntity>): List<TranslationsEntity> =
        DaoQueries.inTransaction(database) { entities.forEach { upsert(it) }; entities }

    override fun loadAll(): Map<String, String> =
        DaoQueries.list(database, "SELECT id, customTranslation FROM custom_translations", emptyArray()) { c ->
            c.getString(0) to c.getString(1)
        }.toMap()
}
