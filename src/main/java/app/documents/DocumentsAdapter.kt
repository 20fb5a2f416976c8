/*
 * Binds paged FileItem rows into the documents list. onCreateViewHolder inflates the row and hands
 * the adapter's click listener and display flags to each DocumentViewHolder, and onBindViewHolder
 * reads those flags back from the holder. Each bind finds the name, icon, content area, author and
 * more icon by id, fills them from the item's FileDetails and attaches click listeners, while
 * placeholder (null) positions are cleared instead. With section styling, the row's position picks
 * a rounded top, rounded bottom or plain white background.
 */
package app.documents

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import app.async.dpToPixelsInt
import app.channel.model.getFileIcon
import com.quaranix.fruitcompany.engage.android.R
import com.google.android.material.textview.MaterialTextView

class DocumentsAdapter(
    val onClickFile: FileClickListener, val showSectionStyle: Boolean, val showAuthor: Boolean
) : PagedListAdapter<FileItem, DocumentViewHolder>(DIFF_CALLBACK) {

    init {
        // With stable ids off, RecyclerView does not use getItemId to match rows across changes.
        setHasStableIds(false)
    }

    /**
     * Hashes the item's stableId into a Long, and a placeholder position yields 0.
     */
    override fun getItemId(position: Int): Long = getItem(position)?.stableId()?.hashCode()?.toLong() ?: 0L

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {

        val isFirst = position == 0
        val isLast = position == (itemCount - 1)
        val item = getItem(position)
        // Placeholder rows reuse recycled views, so stale text, icon, listeners and author are
        // wiped.
        if (item == null) {
            holder.itemView.findViewById<MaterialTextView>(R.id.fileName).text = null
            holder.itemView.findViewById<ImageView>(R.id.fileIcon).setImageDrawable(null)
            holder.itemView.findViewById<ConstraintLayout>(R.id.content).setOnClickListener(null)
            holder.itemView.findViewById<ImageView>(R.id.moreImageView).setOnClickListener(null)
            holder.itemView.findViewById<MaterialTextView>(R.id.author).visibility = View.GONE
        }
        // Null items are cleared above and not bound.
        item?.let {
            val (fileDetails) = item
            holder.itemView.findViewById<MaterialTextView>(R.id.fileName).text =
                fileDetails.name
            holder.itemView.findViewById<ImageView>(R.id.fileIcon)
                .setImageResource(getFileIcon(fileDetails.toAttachment().type, fileDetails.folder == true))
            holder.itemView.findViewById<ConstraintLayout>(R.id.content)
                .setOnClickListener(FileItemClickListener(holder, fileDetails, 0))

            if (holder.showSectionStyle) {
                // The cast requires the content view's parent to be a RelativeLayout, and the
                // params are reassigned so the 16dp side margins take effect.
                with(
                    holder.itemView.findViewById<ConstraintLayout>(R.id.content).layoutParams as RelativeLayout.LayoutParams
                ) {
                    marginStart = 16.dpToPixelsInt()
                    marginEnd = 16.dpToPixelsInt()
                    holder.itemView.findViewById<ConstraintLayout>(R.id.content).layoutParams = this
                }

                when {
                    // A single-row list is both first and last; the first branch wins, so it gets
                    // the top background.
                    isFirst -> holder.itemView.findViewById<ConstraintLayout>(R.id.content).background =
                        ContextCompat.getDrawable(
                            holder.itemView.context, R.drawable.section_item_top_background
                        )

                    isLast -> holder.itemView.findViewById<ConstraintLayout>(R.id.content).background =
                        ContextCompat.getDrawable(
                            holder.itemView.context, R.drawable.section_item_bottom_background
                        )

                    else -> holder.itemView.findViewById<ConstraintLayout>(R.id.content).background =
                        ColorDrawable(Color.WHITE)
                }
            }
            holder.itemView.findViewById<MaterialTextView>(R.id.author).apply {
                text = fileDetails.authorName
                // Shown only when the file has an author and the holder allows it; otherwise it is
                // hidden and takes no space.
                visibility = (if (fileDetails.authorName != null && holder.showAuthor) {
                    View.VISIBLE
                } else {
                    View.GONE
                })
            }

            holder.itemView.findViewById<ImageView>(R.id.moreImageView)
                .setOnClickListener(FileItemClickListener(holder, fileDetails, 1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_item_documents_app_file, parent, false)
        return DocumentViewHolder(view, onClickFile, showSectionStyle, showAuthor)
    }

    companion object {
        /**
         * One callback instance is shared by every adapter.
         */
        val DIFF_CALLBACK = FileItemDiffCallback()
    }

}
