package app.apps

import app.analytics.FeatureManager
import app.data.AppPreferences
import app.model.Contact
import app.persistence.dao.SyncMarkerDao
import app.sync.FileTransferManager
import app.sync2.ContactRepository
import app.sync2.toContact
import app.web.CallbackDispatcher
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

/**
 * The signed-in user's contact and the contact list after a login. The members CallbackDispatcher
 * kind 15 reads (appPreferences, contactStore, fileTransferManager, featureChecker) store who is
 * signed in and wipe the data of a previous user.
 */
class ContactsInteractor(
    val api: CoyoApiInterface,
    val appPreferences: AppPreferences,
    val featureChecker: FeatureManager,
    val fileTransferManager: FileTransferManager,
    val channelRepository: SyncMarkerDao,
    val contactStore: ContactRepository
) {

    /** The signed-in user from the server; on success CallbackDispatcher kind 15 stores it. */
    val myContact: Single<ContactResponse>
        get() = api.getMyContact().doOnSuccess(CallbackDispatcher(this))

    /** The signed-in user's contact after a web login (the device registration follows). */
    fun loadContacts(): Single<Contact> = myContact.map { it.toContact() }

    /** Loads every contact page into the contact table; emits how many contacts were stored. */
    fun updateAllMembers(): Single<Int> = rxSingle {
        var page = 0
        var stored = 0
        while (true) {
            val response = api.getContacts(page, PAGE_SIZE)
            val body = response.body()
            if (!response.isSuccessful || body == null) break
            val contacts = body.content.map { it.toContact() }
            contactStore.contactDao.upsertAll(contacts)
            stored += contacts.size
            if (body.last || contacts.isEmpty()) break
            page++
        }
        stored
    }

    private companion object {
        const val PAGE_SIZE = 100
    }
}
