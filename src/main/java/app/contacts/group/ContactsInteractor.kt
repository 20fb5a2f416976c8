package app.contacts.group

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.ErrorStateHandler
import app.list.ContactList
import app.list.ContactSelectionState
import app.model.Contact
import app.data.AppPreferences
import app.sync2.toContact
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import io.reactivex.Scheduler
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** Turns the picker's selection into the list of chosen contacts the screen shows. */
class ContactsInteractor(
    private val errorHandler: ErrorStateHandler,
    private val mainScheduler: Scheduler,
    private val dbScheduler: Scheduler
) : KoinComponent {

    /** Fetches the signed-in user's own contact from the server and stores it (after a login). */
    val myContact: Single<Contact>
        get() = Single.fromCallable {
            val userId = get<AppPreferences>().getUserId()
            val response = runBlocking { get<CoyoApiInterface>().getContact(userId) }
            val contact = response.body()?.toContact()
                ?: throw IllegalStateException("The user's contact could not be fetched: HTTP " + response.code())
            get<CoyoDatabase>().contactDao().upsert(contact)
            contact
        }

    fun createSelectedContacts(state: ContactSelectionState<Contact>): LiveData<ContactList<SelectableContact>> =
        MutableLiveData<ContactList<SelectableContact>>().also { live ->
            // Lives as long as the selection state, which lives as long as the view model holding both.
            state.selection
                .subscribeOn(dbScheduler)
                .map { contacts -> ContactList(contacts.map { SelectableContact(it) }) }
                .observeOn(mainScheduler)
                .subscribe({ live.value = it }, { errorHandler.handle(it) })
        }
}
