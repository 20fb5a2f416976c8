package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.paging.DataSource
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.persistence.BaseDao
import app.sync.DistinctValueObserver
import app.model.Contact

abstract class ContactDao : BaseDao<Contact>(1) {
    fun pageContacts(filter: String?, orderBy: String?): DataSource.Factory<Int, Contact> {
        return pageContacts(
            SimpleSQLiteQuery(
                "SELECT * FROM contact WHERE active = 1 AND " + filter + " ORDER BY " + orderBy +
                        " lastName COLLATE NOCASE ASC, firstName COLLATE NOCASE ASC"
            )
        )
    }

    fun getMe(contactId: String): LiveData<Contact> {
        val data = _getMe(contactId)
        // Only pass on values that differ from the previous one
        val distinct = MediatorLiveData<Contact>()
        distinct.addSource(data, DistinctValueObserver(distinct))
        return Transformations.map(distinct) { it ?: Contact.EMPTY }
    }

    /** Active contacts matching [filter] (an SQL condition), ordered by [orderBy] then by name. */
    fun getByPages(filter: String?, orderBy: String?): DataSource.Factory<Int, Contact> = pageContacts(filter, orderBy)

    fun searchContacts(filter: String?, orderBy: String?): DataSource.Factory<Int, Contact> = pageContacts(filter, orderBy)

    fun insertContact(contact: Contact): Long = insert(contact)

    /** The contacts named by slug or id, in the order given; unknown names are left out. */
    fun getBySlugsOrIds(slugsOrIds: List<String>): List<Contact>? = slugsOrIds.mapNotNull { findBySlugOrId(it) }

    fun findBySlugsOrIds(slugsOrIds: List<String>): List<Contact>? = getBySlugsOrIds(slugsOrIds)

    abstract fun findBySlugOrId(slugOrId: String?): Contact?

    abstract fun updateAvatar(avatar: String?, contactId: String?)

    abstract fun updateCover(cover: String?, contactId: String?)

    abstract fun observeContact(contactId: String?): LiveData<Contact>

    abstract fun _getMe(contactId: String?): LiveData<Contact>

    abstract fun pageContacts(query: SupportSQLiteQuery?): DataSource.Factory<Int, Contact>

    abstract suspend fun findContact(contactId: String?): Contact?

    abstract fun loadContact(contactId: String?): Contact?

    abstract fun findContactsByIds(ids: List<String>): List<Contact>

    abstract fun deleteContact(contactId: String?)

    abstract fun deleteContacts(ids: List<String>)

    abstract fun updateName(contactId: String?, fullName: String?)

    abstract fun updateDisplayName(contactId: String?, displayName: String?)

    /** The colleague list: active contacts by last name, then first name. */
    open fun contactsDataSource(now: Long): DataSource.Factory<Int, Contact> =
        throw UnsupportedOperationException("contactsDataSource needs ContactDaoImpl")

    /** The contact [idOrSlug] (by id or slug), null while none is stored. */
    open fun observeContactByName(idOrSlug: String): LiveData<Contact?> =
        throw UnsupportedOperationException("observeContactByName needs ContactDaoImpl")
}
