/*
 * Items are kept untyped in one list filled by submitList; binding reads each item's label and
 * url, using the typed fields of link previews and attachments and reflective getter lookups for
 * anything else.
 */
package app.timeline.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channel.details.NameCallback
import app.image.ImageLoader
import app.timeline.createitem.LinkPreviewRemovedCallback
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.persistence.data.Attachment

/**
 * The documents and link previews of a post: one row each with its name or title. A tap opens the
 * link or file ([nameCallback] gets its url); while writing a post ([removable]) a link preview can
 * be removed.
 */
class AttachmentPreviewAdapter(
    val imgLoader: ImageLoader,
    val nameCallback: NameCallback,
    val linkPreviewRemovedCallback: LinkPreviewRemovedCallback? = null,
    val removable: Boolean = false
) : RecyclerView.Adapter<AttachmentPreviewAdapter.PreviewHolder>() {

    /**
     * Exposed as a plain field to Java callers, who can change it without any notify.
     */
    @JvmField
    val items: MutableList<Any> = mutableListOf()

    class PreviewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.attachmentPreviewTitle)
        val remove: View = view.findViewById(R.id.attachmentPreviewRemove)
    }

    /**
     * Replaces the contents without notifying the list; callers must notify afterwards or use
     * submitList.
     */
    fun setItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
    }

    fun submitList(list: List<Any>) {
        setItems(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PreviewHolder(LayoutInflater.from(parent.context).inflate(R.layout.attachment_preview_row, parent, false))

    override fun onBindViewHolder(holder: PreviewHolder, position: Int) {
        val item = items[position]
        holder.title.text = label(item)
        // The url is read by reflection; an item with no getUrl, or a null url, makes the tap do
        // nothing.
        holder.itemView.setOnClickListener { property(item, "getUrl")?.let { nameCallback.onNameChanged(it) } }
        // Set on every bind because holders are recycled: a row reused for an attachment must hide
        // a button shown for a removable link preview.
        holder.remove.visibility = if (removable && item is LinkPreviewResponse) View.VISIBLE else View.GONE
        holder.remove.setOnClickListener {
            if (item is LinkPreviewResponse) linkPreviewRemovedCallback?.onLinkPreviewRemoved(item)
        }
    }

    /** The title of a link preview, the name of a file. */
    private fun label(item: Any): String =
        if (item is LinkPreviewResponse) item.title ?: item.url
        else (item as? Attachment)?.name ?: property(item, "getName") ?: property(item, "getTitle") ?: property(item, "getUrl") ?: ""

    /**
     * getMethod finds public getters only, inherited ones included; a missing getter or one that
     * throws (wrapped as InvocationTargetException) gives null, so label falls through to the next
     * getter and finally to an empty string.
     */
    private fun property(item: Any, getter: String): String? =
        try {
            item.javaClass.getMethod(getter).invoke(item)?.toString()
        } catch (e: ReflectiveOperationException) {
            null
        }
}
