package dao

import app.persistence.dao.*

import androidx.room.RoomDatabase
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.sqlite.db.SupportSQLiteQuery
import app.model.Contact

/** Implementation of [ContactDao] over the messenger schema (see CoyoDatabase_Impl). */
class ContactDaoImpl(private val database: RoomDatabase) : ContactDao() {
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

    private val contactTables = arrayOf("contact")

    override fun observeContact(contactId: String?): LiveData<Contact> =
        DaoQueries.liveData(database, contactTables, "SELECT * FROM contact WHERE id = ?", arrayOf(contactId)) { c ->
            if (c.moveToFirst()) EntityAdapters.readContact(c) else null
        }

    override fun findBySlugOrId(slugOrId: String?): Contact? =
        DaoQueries.first(database, "SELECT * FROM contact WHERE slug = ? OR id = ? LIMIT 1", arrayOf(slugOrId, slugOrId), EntityAdapters::readContact)

    override fun updateAvatar(avatar: String?, contactId: String?) {
        DaoQueries.execute(database, "UPDATE contact SET avatar = ? WHERE id = ?", arrayOf(avatar, contactId))
    }

    override fun updateCover(cover: String?, contactId: String?) {
        DaoQueries.execute(database, "UPDATE contact SET cover = ? WHERE id = ?", arrayOf(cover, contactId))
    }

    override fun _getMe(contactId: String?): LiveData<Contact> = observeContact(contactId)

    override fun pageContacts(query: SupportSQLiteQuery?): DataSource.Factory<Int, Contact> =
        DaoQueries.paged(database, query!!, contactTables, EntityAdapters::readContact)

    override suspend fun findContact(contactId: String?): Contact? =
        DaoQueries.suspending(database, "SELECT * FROM contact WHERE id = ?", arrayOf(contactId)) { c ->
            if (c.moveToFirst()) EntityAdapters.readContact(c) else null
        }

    override fun loadContact(contactId: String?): Contact? =
        DaoQueries.first(database, "SELECT * FROM contact WHERE id = ?", arrayOf(contactId), EntityAdapters::readContact)

    override fun findContactsByIds(ids: List<String>): List<Contact> =
        DaoQueries.list(database, "SELECT * FROM contact WHERE id IN (" + DaoQueries.placeholders(ids.size) + ")",
            ids.toTypedArray(), EntityAdapters::readContact)

    override fun deleteContact(contactId: String?) {
        DaoQueries.execute(database, "DELETE FROM contact WHERE id = ?", arrayOf(contactId))
    }

    override fun deleteContacts(ids: List<String>) {
        DaoQueries.execute(database, "DELETE FROM contact WHERE id IN (" + DaoQueries.placeholders(ids.size) + ")", ids.toTypedArray())
    }

    /** Splits the full name at the first space into first and last name. */
    override fun updateName(contactId: String?, fullName: String?) {
        val name = fullName?.trim().orEmpty()
        val first = name.substringBefore(' ')
        val last = name.substringAfter(' ', "")
        DaoQueries.execute(database, "UPDATE contact SET firstName = ?, lastName = ? WHERE id = ?", arrayOf(first, last, contactId))
    }

    override fun updateDisplayName(contactId: String?, displayName: String?) {
        DaoQueries.execute(database, "UPDATE contact SET displayName = ? WHERE id = ?", arrayOf(displayName, contactId))
    }

    override fun contactsDataSource(now: Long): DataSource.Factory<Int, Contact> =
        DaoQueries.paged(database, "SELECT * FROM contact WHERE active = ? ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE",
            arrayOf(1), contactTables, EntityAdapters::readContact)

    override fun observeContactByName(idOrSlug: String): LiveData<Contact?> =
        DaoQueries.liveData(database, contactTables, "SELECT * FROM contact WHERE id = ? OR slug = ? LIMIT 1", arrayOf(idOrSlug, idOrSlug)) { c ->
            if (c.moveToFirst()) EntityAdapters.readContact(c) else null
        }
}
