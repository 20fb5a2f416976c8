package com.quaranix.messenger.android.feature.contactlist

import androidx.paging.PagedList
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

    fun contactList(): PagedList<T>? = currentList

    class ListItemDiff<T : ListItem> : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem.getItemId() == newItem.getItemId()

        @android.annotation.SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }
}
