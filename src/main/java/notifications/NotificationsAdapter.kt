/*
 * Binds paged NotificationItem rows. Each holder keeps its two text views. Binding fills them and
 * sets the tap handler, and DIFF lets the paged list keep rows across page updates.
 */
package notifications

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.fruitcompany.engage.android.R

/**
 * Rows of the notifications tab: author and text, unread ones in bold. A tap goes to onClick.
 */
class NotificationsAdapter(private val onClick: (NotificationItem) -> Unit) :
    PagedListAdapter<NotificationItem, NotificationsAdapter.Holder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val author: TextView = view.findViewById(R.id.notificationAuthor)
        val text: TextView = view.findViewById(R.id.notificationText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // getItem gives null for a placeholder that has not loaded yet; that row is left as it is.
        val item = getItem(position) ?: return
        holder.author.text = item.author?.displayName ?: ""
        // Falls back from text to subject to an empty string, so a notification with neither shows
        // a blank line.
        holder.text.text = item.notification.text ?: item.notification.subject ?: ""
        // Both styles are set because holders are recycled; otherwise a reused row could stay bold
        // after it is read.
        holder.text.setTypeface(null, if (item.notification.read) Typeface.NORMAL else Typeface.BOLD)
        holder.itemView.setOnClickListener { onClick(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<NotificationItem>() {
            // Rows are matched by notification id. Contents are compared with data-class equality
            // over notification and contacts, so a change in either rebinds the row.
            override fun areItemsTheSame(oldItem: NotificationItem, newItem: NotificationItem) =
                oldItem.notification.id == newItem.notification.id

            override fun areContentsTheSame(oldItem: NotificationItem, newItem: NotificationItem) = oldItem == newItem
        }
    }
}
