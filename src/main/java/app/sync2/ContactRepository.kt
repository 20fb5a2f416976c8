package app.sync2

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.component.inject

/**
 * The stored contacts of [database]. CoyoDatabase.analyticsDao() hands out the one instance
 * (AppClickHandler).
 */
abstract class ContactRepository(val database: CoyoDatabase) : org.koin.core.component.KoinComponent {
    @JvmField
    val contactDao = database.contactDao()

    @JvmField
    val contactCountDao = database.channelPinDao()

    /** Counts the user's interactions with contacts (the mention search orders by them). */
    val contactStore = ContactInteractions(database)

    private val api: com.quaranix.messenger.android.io.api.CoyoApiInterface by inject()

    /** Loads the contact [idOrSlug] from the server and stores it; null when the server has none. */
    open suspend fun fetchContact(idOrSlug: String): app.model.Contact? {
        val response = api.getContact(idOrSlug)
        val contact = response.body()?.takeIf { response.isSuccessful }?.toContact() ?: return null
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { contactDao.upsert(contact) }
        return contact
    }

    /**
     * Nothing to refresh here: the follow state of a loaded profile is read by
     * UpdateFollowStateCoroutine from the server.
     */
    open fun updateFollowStatesForLoadedContact(idOrSlug: String) {}

    /** Stores [contacts] (replacing the stored rows of the same ids). */
    open fun saveContacts(contacts: List<app.model.Contact>) {
        contactDao.upsertAll(contacts)
    }
}
