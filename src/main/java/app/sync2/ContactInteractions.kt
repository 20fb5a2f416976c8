package app.sync2

import app.persistence.dao.DaoQueries
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/** The `interactions` counter of stored contacts: one more each time the user picks or writes to a contact. */
class ContactInteractions(private val database: CoyoDatabase) {

    /** Counts one interaction with each of [contactIds]. */
    fun markInteracted(contactIds: List<String>) {
        contactIds.forEach { onContactSelected(it) }
    }

    /** Counts one interaction with [contactId]. */
    fun onContactSelected(contactId: String) {
        DaoQueries.execute(database, "UPDATE contact SET interactions = interactions + 1 WHERE id = ?", arrayOf(contactId))
    }
}
