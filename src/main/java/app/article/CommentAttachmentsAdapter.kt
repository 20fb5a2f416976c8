/*
 * Lists a comment's attachments as one plain TextView row per file, labelled with the file's
 * display name, then its name, then an empty string.
 */
package app.article

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.io.persistence.data.Attachment

/** The files attached to a comment: one row with the file's name each. */
class CommentAttachmentsAdapter : RecyclerView.Adapter<CommentAttachmentsAdapter.AttachmentHolder>() {

    var attachments: List<Attachment> = emptyList()
        set(value) {
            field = value
            // Any new list, even one that differs by a single file, rebinds every row.
            notifyDataSetChanged()
        }

    class AttachmentHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun getItemCount(): Int = attachments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentHolder =
        AttachmentHolder(TextView(parent.context).apply { setPadding(0, 4, 0, 4) })

    override fun onBindViewHolder(holder: AttachmentHolder, position: Int) {
        val attachment = attachments[position]
        holder.label.text = attachment.displayName ?: attachment.name ?: ""
    }
}
