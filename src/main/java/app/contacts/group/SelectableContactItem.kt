package app.contacts.group

import app.model.Contact
import app.model.ContactItem
import app.list.ListItem

/**
 * List item for a contact together with its selection state.
 */
data class SelectableContactItem(private val contact: Contact, val selected: Boolean) : ListItem() {
    /**
     * Id and title both come from contactID. Equality also compares selected, so toggling a row
     * gives an unequal item.
     */
    override fun getItemId() = contact.id
    fun getContact() = contact
    fun getTitle() = contact.id
}
