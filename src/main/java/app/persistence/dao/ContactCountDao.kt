/*
 * Count queries on contacts (total, per id and active), a LiveData count to observe, and a paged
 * source of contacts since a timestamp.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.persistence.BaseDao
import app.model.Contact

abstract class ContactCountDao : BaseDao<Contact>(1) {
    abstract suspend fun countContacts(): Int

    abstract suspend fun countContact(contactId: String?): Int

    abstract fun contactsSince(since: Long): DataSource.Factory<Int, Contact>

    abstract fun observeContactCount(): LiveData<Int>

    abstract suspend fun countActiveContacts(): Int
}
