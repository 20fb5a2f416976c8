package app.db.adapters

import androidx.arch.core.util.Function
import app.model.Contact
import app.model.ContactItem

/** Row mappers of the colleague list's paged source. */
object ContactListMappers {
    @JvmField
    val toListItem: Function<Contact, ContactItem> = Function { ContactItem(it) }
}
