package com.quaranix.messenger.android.feature.contactlist

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.list.ListItem

/**
 * Paged adapter of contact rows; [contactList] is the list it currently shows.
 */
abstract class BaseContactsAdapter<T : ListItem, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T> = ListItemDiff()
) : PagedListAdapter<T, VH>(diffCallback) {

    /**
     * The list it currently shows. A position outside it gives null: the sticky headers ask for children still laid out
     * at their old positions while a shorter list (a narrower search) arrives.
     */
    fun contactList(): List<T?>? = currentList?.let { shown ->
        object : AbstractList<T?>() {
            override val size: Int get() = shown.size
            override fun get(index: Int): T? = shown.getOrNull(index)
        }
    }

    class ListItemDiff<T : ListItem> : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem.getItemId() == newItem.getItemId()

        @android.annotation.SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }
}
