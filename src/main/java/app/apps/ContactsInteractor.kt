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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import retrofit2.HttpException
import retrofit2.Response

/**
 * Loads the signed-in user and the colleagues from the server into the local store. The user's
 * record is applied by [CallbackDispatcher] (kind 15): data of a different previous user is wiped,
 * then id, slug, permissions and the password and terms flags are stored.
 */
class ContactsInteractor(
    val api: CoyoApiInterface,
    val appPreferences: AppPreferences,
    val featureChecker: FeatureManager,
    val fileTransferManager: FileTransferManager,
    val syncMarkerDao: SyncMarkerDao,
    val contactStore: ContactRepository
) {
    /** The signed-in user (GET api/users/me), stored on success. */
    val myContact: Single<Contact>
        get() = rxSingle(Dispatchers.IO) { api.getContact("me").bodyOrThrow() }
            .doOnSuccess(CallbackDispatcher(this))
            .map { it.toContact() }

    /** Loads and stores the signed-in user; emits its contact. */
    fun loadContacts(): Single<Contact> = myContact

    /** Fetches every colleague page by page and stores them; emits how many were stored. */
    fun updateAllMembers(): Single<Int> = rxSingle(Dispatchers.IO) {
        var page = 0
        var stored = 0
        while (true) {
            val content = api.getContacts(page, PAGE_SIZE).bodyOrThrow()
            val contacts = content.content.map(ContactResponse::toContact)
            contactStore.contactDao.upsertAll(contacts)
            stored += contacts.size
            if (content.last || contacts.isEmpty()) break
            page++
        }
        stored
    }

    private fun <T> Response<T>.bodyOrThrow(): T = if (isSuccessful) body()!! else throw HttpException(this)

    companion object {
        const val PAGE_SIZE = 100
    }
}
