package app.contacts.group

import app.model.Contact

/** A chosen contact as the row of chosen contacts shows it. */
data class SelectableContact(val contact: Contact) {
    val id: String get() = contact.id
}
