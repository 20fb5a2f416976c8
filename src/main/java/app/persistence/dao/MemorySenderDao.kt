package app.persistence.dao

import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import app.model.Sender

/** [SenderDao] over the memory database's table `sender` (see CoyoMemoryDatabase_Impl). */
class MemorySenderDao(private val database: RoomDatabase) : SenderDao() {

    override fun insert(entity: Sender): Long =
        MemoryRows.write(database, "sender", MemoryRows.senderValues(entity), SQLiteDatabase.CONFLICT_IGNORE)

    /** A sender seen again replaces the stored one (its name or picture may have changed). */
    override fun insertAll(entities: List<Sender>): List<Long> = DaoQueries.inTransaction(database) {
        entities.map { MemoryRows.write(database, "sender", MemoryRows.senderValues(it), SQLiteDatabase.CONFLICT_REPLACE) }
    }

    override fun update(entity: Sender) {
        MemoryRows.write(database, "sender", MemoryRows.senderValues(entity), SQLiteDatabase.CONFLICT_REPLACE)
    }

    override fun findSender(id: String?): Sender? =
        DaoQueries.first(database, "SELECT * FROM sender WHERE id = ?", arrayOf(id), MemoryRows::readSender)
}
