package app.contacts.group

import app.model.Contact
import app.model.ContactItem

/**
 * List item for a contact together with its selection state.
 */
data class SelectableContactItem(private val contact: Contact, val selected: Boolean) : ContactItem(contact) {
    /**
     * Id and title both come from contactID. Equality also compares selected, so toggling a row
     * gives an unequal item.
     */
    override fun getStableId() = contact.contactID
    override fun getContact() = contact
    override fun getTitle() = contact.contactID
}
