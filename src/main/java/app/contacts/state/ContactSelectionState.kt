package app.contacts.state

import app.model.Contact

/** The contact picker's selection, under the name the create-channel module uses. */
typealias ContactSelectionState = app.list.ContactSelectionState<Contact>
