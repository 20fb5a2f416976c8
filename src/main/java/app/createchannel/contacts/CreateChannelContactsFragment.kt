package app.createchannel.contacts

import app.contacts.group.ContactSelectFragment.ContactQuery
import app.contacts.group.ContactSelectFragment

/** Picks the colleagues of a new channel; the search text typed over the list filters it. */
abstract class CreateChannelContactsFragment : ContactSelectFragment() {
    val searchViewModel: ContactQuery get() = listViewModel
}
