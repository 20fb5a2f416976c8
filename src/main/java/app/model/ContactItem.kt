package app.model

import app.list.ListItem

/** A colleague row: one contact. */
data class ContactItem(val contact: Contact) : ListItem() {
    override fun getItemId(): Any? = contact.id
}
