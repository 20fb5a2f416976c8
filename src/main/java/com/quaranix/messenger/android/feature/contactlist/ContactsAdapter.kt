/*
 * Inflates one list_item_contact row per paged ContactItem and binds it through
 * MultiTypeViewHolder. Taps go to a ContactSelectionAction, which is built once per holder and is
 * given the holder and this adapter, not a contact.
 */
package com.quaranix.messenger.android.feature.contactlist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.channel.ui.MultiTypeViewHolder
import app.colleagues.ContactSelectionAction
import app.image.ImageLoader
import app.model.Contact
import app.model.ContactItem
import com.quaranix.fruitcompany.engage.android.R

/**
 * The colleagues list: one row per contact; a tap hands the contact to [selectionListener].
 */
class ContactsAdapter(
    val selectionListener: ContactSelectionListener,
    val context: Context,
    val imageLoader: ImageLoader
) : BaseContactsAdapter<ContactItem, MultiTypeViewHolder>() {

    interface ContactSelectionListener {
        fun onContactSelected(contact: Contact)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiTypeViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_contact, parent, false)
        return MultiTypeViewHolder(view, imageLoader).also { holder ->
            val action = ContactSelectionAction(holder, this)
            view.setOnClickListener { action() }
        }
    }

    override fun onBindViewHolder(holder: MultiTypeViewHolder, position: Int) {
        // getItem returns null for an unloaded placeholder, and the holder receives it as it is.
        holder.bind(getItem(position))
    }
}
