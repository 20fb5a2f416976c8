/*
 * Mirrors the selectedContacts LiveData of the fragment's contacts view model. Each emission
 * copies the selection into items, redraws every row and passes the contacts back to the
 * fragment's updateSelection. Rows are built in code, with 48 dp avatars and the initials laid
 * over them. A tap removes the contact from contactsViewModel.contacts, and the rows change only
 * when selectedContacts next emits.
 */
package com.quaranix.messenger.android.feature.contactlist.group

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.contacts.group.ContactSelectFragment
import app.contacts.group.SelectableContact
import app.image.ImageLoader

/**
 * The row of chosen contacts above the picker's list, avatar and name each; a tap drops the
 * contact from the selection.
 */
class SelectedContactsAdapter(
    lifecycleOwner: LifecycleOwner,
    private val fragment: ContactSelectFragment,
    private val imageLoader: ImageLoader
) : RecyclerView.Adapter<SelectedContactsAdapter.Holder>() {

    private var items: List<SelectableContact> = emptyList()

    init {
        fragment.contactsViewModel.selectedContacts.observe(lifecycleOwner) { selected ->
            items = selected.toList()
            notifyDataSetChanged()
            // Runs on every emission, including the value delivered when observation starts.
            fragment.updateSelection(items.map { it.contact })
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        // 48 dp in pixels, e.g. 144 px at density 3.0. The padding is a sixth of this (24 px), and
        // the name is 1.5 times as wide (216 px).
        val size = (48 * context.resources.displayMetrics.density).toInt()
        val avatar = ImageView(context)
        val initials = TextView(context).apply { gravity = Gravity.CENTER }
        val name = TextView(context).apply { gravity = Gravity.CENTER_HORIZONTAL; maxLines = 1 }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(size / 6, size / 6, size / 6, size / 6)
            addView(FrameLayout(context).apply {
                addView(avatar, FrameLayout.LayoutParams(size, size))
                // The initials view has the avatar's size and sits on top of it, so the image
                // loader can fill either one.
                addView(initials, FrameLayout.LayoutParams(size, size))
            })
            addView(name, LinearLayout.LayoutParams(size * 3 / 2, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return Holder(root, avatar, initials, name)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val contact = items[position].contact
        imageLoader.loadAvatar(contact, holder.avatar, holder.initials)
        holder.name.text = contact.displayName
        // Set per bind, so a recycled row removes the contact it now shows.
        holder.itemView.setOnClickListener { fragment.contactsViewModel.contacts.remove(contact) }
    }

    class Holder(view: ViewGroup, val avatar: ImageView, val initials: TextView, val name: TextView) :
        RecyclerView.ViewHolder(view)
}
