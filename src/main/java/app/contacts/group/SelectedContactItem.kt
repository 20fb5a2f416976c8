package app.contacts.group

import app.list.ListItem
import app.model.Contact

/** A contact already picked for a group chat, as a row of the strip of picked contacts. */
data class SelectedContactItem(val contact: Contact) : ListItem() {
    override fun getItemId(): Any? = contact.id
}
