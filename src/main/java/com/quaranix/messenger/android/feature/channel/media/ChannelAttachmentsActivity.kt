/*
 * Builds its screen in code: a toolbar above a vertical list whose rows are plain text views
 * filled by a paged adapter. The activity only creates and exposes attachmentsAdapter and never
 * submits a list itself, so whatever feeds the adapter must call submitList on it. Rows count as
 * the same item by attachment id when both are Attachment, and by equality otherwise.
 */
package com.quaranix.messenger.android.feature.channel.media

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import app.snackbar.ClickListener
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Attachment

/**
 * The files and pictures sent in a chat, newest first, as the chat's paged attachment list delivers
 * them to [attachmentsAdapter] (ObserverDispatcher kind 14); the toolbar's back closes the list.
 */
class ChannelAttachmentsActivity : BaseActivity() {

    /** Rows of the shared attachments: the file name of each. */
    class AttachmentsAdapter : PagedListAdapter<Any, AttachmentsAdapter.Holder>(DIFF) {

        class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(32, 24, 32, 24)
            })

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = getItem(position)
            // Items are typed Any: an Attachment shows its name, any other item shows its
            // toString, and a null placeholder of a page not yet loaded shows an empty string.
            holder.name.text = (item as? Attachment)?.name ?: item?.toString().orEmpty()
        }

        private companion object {
            val DIFF = object : DiffUtil.ItemCallback<Any>() {
                override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
                    if (oldItem is Attachment && newItem is Attachment) oldItem.id == newItem.id else oldItem == newItem

                @android.annotation.SuppressLint("DiffUtilEquals")
                override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
            }
        }
    }

    val attachmentsAdapter = AttachmentsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = Toolbar(this).apply {
            setTitle(R.string.channel_attachments_title)
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener(ClickListener(this@ChannelAttachmentsActivity))
        }
        val list = RecyclerView(this).apply {
            id = R.id.channelAttachmentsList
            layoutManager = LinearLayoutManager(this@ChannelAttachmentsActivity)
            adapter = attachmentsAdapter
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            // Height 0 with weight 1 lets the list take all the space left under the toolbar.
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
    }
}
