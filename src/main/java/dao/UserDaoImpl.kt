/*
 * Reads and writes newColleagues rows. Inserts skip existing keys, updates overwrite them, and
 * upsert combines both inside one DaoQueries transaction; getUser looks a row up by id.
 */
package dao

import app.persistence.dao.*

import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.persistence.data.NewColleague

/** Implementation of [UserDao] over the messenger schema (see CoyoDatabase_Impl). */
class UserDaoImpl(private val database: RoomDatabase) : UserDao() {
    /**
     * OR IGNORE makes insertAndReturnId report -1 for an existing key instead of failing, which
     * upsert relies on.
     */
    private val insertionAdapter = EntityAdapters.insertNewColleague(database, "OR IGNORE")
    private val updateAdapter = EntityAdapters.updateNewColleague(database)

    override fun insert(entity: NewColleague): Long =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnId(entity) }

    override fun insertAll(entities: List<NewColleague>): List<Long> =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnIdsList(entities) }

    override fun update(entity: NewColleague) {
        DaoQueries.inTransaction(database) { updateAdapter.handle(entity) }
    }

    override fun updateAll(entities: List<NewColleague>) {
        DaoQueries.inTransaction(database) { updateAdapter.handleMultiple(entities) }
    }

    override fun upsert(entity: NewColleague): Any? = DaoQueries.inTransaction(database) {
        // -1 marks an existing row, so update writes the entity over it; a new row stays as
        // inserted.
        if (insert(entity) == -1L) update(entity)
        entity
    }

    override fun upsertAll(entities: List<NewColleague>): List<NewColleague> =
        DaoQueries.inTransaction(database) { entities.forEach { upsert(it) }; entities }

    override fun getUser(id: String?): NewColleague? =
        DaoQueries.first(database, "SELECT * FROM newColleagues WHERE id = ?", arrayOf(id), EntityAdapters::readNewColleague)
}
