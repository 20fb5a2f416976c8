/*
 * Binds each loaded contact to a SelectableContactView whose check box mirrors selectionState; a
 * tap toggles the contact there. At construction, the adapter subscribes to selectionState's
 * change stream. It redraws only the affected row when a contact is added or removed, and every
 * row when the selection is cleared. The subscription is disposed when the lifecycle owner reaches
 * ON_DESTROY.
 */
package com.quaranix.messenger.android.feature.contactlist.group

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.contacts.group.SelectableContactView
import app.image.ImageLoader
import app.list.ContactSelectionState
import app.model.Contact
import app.model.ContactItem
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import selection.SelectionChange

/**
 * The contacts of the picker, each with a check box; a tap chooses or drops the contact. Rows are
 * redrawn when the selection changes, until [lifecycleOwner] is destroyed.
 */
class SelectableContactsAdapter(
    private val selectionState: ContactSelectionState<Contact>,
    private val host: Any,
    lifecycleOwner: LifecycleOwner,
    private val imageLoader: ImageLoader
) : BaseContactsAdapter<ContactItem, SelectableContactsAdapter.Holder>() {

    init {
        val subscription = selectionState.changes.subscribe { change ->
            when (change) {
                is SelectionChange.Added -> updateContact(change.item as Contact)
                is SelectionChange.Removed -> updateContact(change.item as Contact)
                SelectionChange.Cleared -> notifyDataSetChanged()
            }
        }
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) subscription.dispose()
        })
    }

    /** Redraws the row of [contact], if it is loaded. */
    fun updateContact(contact: Contact) {
        // Searches only the current list, by contact id. A contact that is not in it gives -1, and
        // no row is redrawn.
        val position = currentList?.indexOfFirst { it?.contact?.id == contact.id } ?: -1
        if (position >= 0) notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(SelectableContactView(parent.context, imageLoader))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A placeholder (null item) leaves the row as it was last bound.
        val contact = getItem(position)?.contact ?: return
        holder.view.contact = contact
        holder.view.checkBox.isChecked = selectionState.isSelected(contact)
        // The listener is replaced on every bind, so a recycled row toggles the contact it now
        // shows.
        holder.view.setOnClickListener { selectionState.toggle(contact) }
    }

    class Holder(val view: SelectableContactView) : RecyclerView.ViewHolder(view)
}
