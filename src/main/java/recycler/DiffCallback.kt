package recycler

import androidx.recyclerview.widget.DiffUtil

/**
 * Item callback of the app's paged lists: rows are the same item when [haveSameId] says so (list
 * items by their item id, other values by equality) and need no rebind when [areContentsSame].
 */
open class DiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {

    open fun haveSameId(oldItem: T, newItem: T): Boolean {
        val oldId = (oldItem as? app.list.ListItem)?.getItemId()
        val newId = (newItem as? app.list.ListItem)?.getItemId()
        return if (oldId != null || newId != null) oldId == newId else oldItem == newItem
    }

    open fun areContentsSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    final override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = haveSameId(oldItem, newItem)

    @android.annotation.SuppressLint("DiffUtilEquals")
    final override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = areContentsSame(oldItem, newItem)
}
