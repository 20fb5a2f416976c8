package dao

import app.persistence.dao.*

import androidx.room.RoomDatabase
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.model.Contact

/** Implementation of [ContactCountDao] over the messenger schema (see CoyoDatabase_Impl). */
class ContactCountDaoImpl(private val database: RoomDatabase) : ContactCountDao() {
    private val insertionAdapter = EntityAdapters.insertContact(database, "OR IGNORE")
    private val updateAdapter = EntityAdapters.updateContact(database)

    override fun insert(entity: Contact): Long =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnId(entity) }

    override fun insertAll(entities: List<Contact>): List<Long> =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnIdsList(entities) }

    override fun update(entity: Contact) {
        DaoQueries.inTransaction(database) { updateAdapter.handle(entity) }
    }

    override fun updateAll(entities: List<Contact>) {
        DaoQueries.inTransaction(database) { updateAdapter.handleMultiple(entities) }
    }

    override fun upsert(entity: Contact): Any? = DaoQueries.inTransaction(database) {
        if (insert(entity) == -1L) update(entity)
        entity
    }

    override fun upsertAll(entities: List<Contact>): List<Contact> =
        DaoQueries.inTransaction(database) { entities.forEach { upsert(it) }; entities }

    override suspend fun countContacts(): Int =
        DaoQueries.suspending(database, "SELECT COUNT(*) FROM contact", emptyArray()) { c -> if (c.moveToFirst()) c.getInt(0) else 0 }

    override suspend fun countContact(contactId: String?): Int =
        DaoQueries.suspending(database, "SELECT COUNT(*) FROM contact WHERE id = ?", arrayOf(contactId)) { c -> if (c.moveToFirst()) c.getInt(0) else 0 }

    override fun contactsSince(since: Long): DataSource.Factory<Int, Contact> =
        DaoQueries.paged(database, "SELECT * FROM contact WHERE active = 1 AND updatedId > ? ORDER BY lastName COLLATE NOCASE ASC, firstName COLLATE NOCASE ASC",
            arrayOf(since), arrayOf("contact"), EntityAdapters::readContact)

    override fun observeContactCount(): LiveData<Int> =
        DaoQueries.liveData(database, arrayOf("contact"), "SELECT COUNT(*) FROM contact", emptyArray()) { c -> if (c.moveToFirst()) c.getInt(0) else 0 }

    override suspend fun countActiveContacts(): Int =
        DaoQueries.suspending(database, "SELECT COUNT(*) FROM contact WHERE active = 1", emptyArray()) { c -> if (c.moveToFirst()) c.getInt(0) else 0 }

    companion object {
        @JvmField
        val marker = 0
    }
}
