package app.contacts.group

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.ErrorStateHandler
import app.list.ContactList
import app.list.ContactSelectionState
import app.model.Contact
import io.reactivex.Scheduler

/** Turns the picker's selection into the list of chosen contacts the screen shows. */
class ContactsInteractor(
    private val errorHandler: ErrorStateHandler,
    private val mainScheduler: Scheduler,
    private val dbScheduler: Scheduler
) {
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
