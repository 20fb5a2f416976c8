package app.sync2

import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * The stored contacts of [database]. CoyoDatabase.analyticsDao() hands out the one instance
 * (AppClickHandler).
 */
abstract class ContactRepository(val database: CoyoDatabase) {
    @JvmField
    val contactDao = database.contactDao()

    @JvmField
    val contactCountDao = database.channelPinDao()

    /** Counts the user's interactions with contacts (the mention search orders by them). */
    val contactStore = ContactInteractions(database)

    /** Stores [contacts] (replacing the stored rows of the same ids). */
    open fun saveContacts(contacts: List<app.model.Contact>) {
        contactDao.upsertAll(contacts)
    }
}
