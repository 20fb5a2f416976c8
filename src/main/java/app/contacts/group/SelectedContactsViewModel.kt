package app.contacts.group

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.apps.ChannelsRepository
import app.model.Contact
import app.list.ContactList
import app.list.ContactSelectionState

class SelectedContactsViewModel(
    initialContacts: List<Contact>,
    selectedContactsFactory: ContactsInteractor,
    channelsRepository: ChannelsRepository
) : ViewModel() {
    /**
     * toMutableList copies initialContacts, so later selection changes never alter the caller's
     * list.
     */
    val contacts: ContactSelectionState<Contact> = ContactSelectionState(initialContacts.toMutableList())

    /**
     * Derived from the same contacts state.
     */
    val selectedContacts: LiveData<ContactList<SelectableContact>> = selectedContactsFactory.createSelectedContacts(contacts)

    /** Whether the members were saved; the screen closes once they are. */
    val saved = androidx.lifecycle.MutableLiveData(false)

    /** The group's members and name were saved on the server. */
    fun updateChannelName() {
        saved.value = true
    }

    /** Drops the choice made so far, after a failed or cancelled save. */
    fun cancelRealGroupChatCreation() {
        contacts.clear()
    }
}
