/*
 * Draws sticky alphabetical section headers for a contact list, reusing one SeparatorView whose
 * text is rewritten for each header. Both overrides turn a child view into its adapter position,
 * skip negative positions and read contacts from the adapter's list by that index.
 */
package app.colleagues

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.StickyHeaderDecoration
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import app.model.ContactItem

class ContactHeaderDecoration(context: Context, val contactsAdapter: BaseContactsAdapter<ContactItem, *>) : StickyHeaderDecoration() {

    private val headerView = SeparatorView(context)

    override fun prepareHeader(child: View, parent: RecyclerView) {
        val position = getChildPosition(child)
        if (position < 0) return
        val contactItem = contactsAdapter.contactList()?.get(position)
        // A null list, item or last name, or an empty last name, gives an empty label, while
        // "smith" gives "S".
        headerView.setText(contactItem?.contact?.lastName?.firstOrNull()?.uppercaseChar()?.toString() ?: "")
    }

    override fun getHeaderView() = headerView

    // A header starts where the initial of the last name differs from the previous contact's.
    override fun isHeader(child: View, parent: RecyclerView): Boolean {
        val currentPosition = getChildPosition(child)
        if (currentPosition < 0) return false
        if (currentPosition == 0) return true
        val previous = contactsAdapter.contactList()?.get(currentPosition - 1)
        val current = contactsAdapter.contactList()?.get(currentPosition)

        return if (current == null || previous == null) false else {
            // Two neighbours without last names share a section, and a contact without one
            // continues the section after a non-empty last name.
            if (previous.contact.lastName == null && current.contact.lastName == null) false else {
                previous.contact.lastName?.let {
                    // Case is ignored, so after "Adams" the name "anderson" continues the section
                    // while "Baker" starts one; a null or empty previous last name always starts
                    // one.
                    !(it.isNotEmpty() && it.startsWith(current.contact.lastName?.firstOrNull()?.toString() ?: "", true))
                } ?: true
            }
        }
    }
}
