/*
 * Wraps a SelectableContactView as a list row and, on bind, copies the item's contact and selected
 * flag into it, keeping the item for later use.
 */
package app.contacts.group

import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.list.CommentViewHolderBase
import app.list.ListItem
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView

class SelectableContactViewHolder(context: AnkoContext<RecyclerView.Adapter<out RecyclerView.ViewHolder>>, imageLoader: ImageLoader) : CommentViewHolderBase(context.ankoView({ SelectableContactView(it, imageLoader) }, theme = 0) {}) {
    var item: SelectableContactItem? = null

    override fun bind(listItem: ListItem?) {
        val item = listItem as SelectableContactItem?
        this.item = item
        // A null item clears the stored item but leaves the row showing what it was last bound to.
        if (item != null) {
            with(itemView as SelectableContactView) {
                contact = item.getContact()
                this.checkBox.isChecked = item.selected
            }
        }
    }
}
