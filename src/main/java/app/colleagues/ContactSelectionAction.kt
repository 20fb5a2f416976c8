/*
 * Serves as a no-argument callback that reports the contact of the view holder's last bound item
 * to the adapter's selection listener. A null item reports nothing, and it always returns null.
 */
package app.colleagues

import app.channel.ui.MultiTypeViewHolder
import com.quaranix.messenger.android.feature.contactlist.ContactsAdapter
import app.model.ContactItem

class ContactSelectionAction(
    val viewHolder: MultiTypeViewHolder,
    val contactsAdapter: ContactsAdapter
) : () -> Any? {
    override fun invoke(): Any? {
        (viewHolder.lastItem as ContactItem?)?.let { contactItem ->
            contactsAdapter.selectionListener.onContactSelected(contactItem.contact)
        }
        return null
    }
}
