/*
 * Feeds paged ChannelMemberItem rows into ChannelMemberViewHolder views and diffs them with DIFF,
 * so an update rebinds only the rows that changed. Each holder gets its click listener once, when
 * it is created. The sheet launcher is built at tap time from the holder and this adapter, so it
 * sees whatever the reused holder is bound to at that moment.
 */
package com.quaranix.messenger.android.feature.channel.details

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.channel.details.ChannelContactSheetLauncher
import app.channel.details.ChannelDetailsActivityBase
import app.channel.details.ChannelMemberViewHolder
import app.data.AppPreferences
import app.image.ImageLoader
import app.model.ChannelMemberItem
import org.jetbrains.anko.AnkoContext

/** The members of a channel on its details screen; a tap opens the member's action sheet. */
class ChannelMembersAdapter(
    val channelDetailsActivity: ChannelDetailsActivityBase<*>,
    val imageLoader: ImageLoader,
    val preferences: AppPreferences
) : PagedListAdapter<ChannelMemberItem, ChannelMemberViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelMemberViewHolder {
        val holder = ChannelMemberViewHolder(AnkoContext.create(parent.context, this), imageLoader)
        holder.itemView.setOnClickListener { ChannelContactSheetLauncher(holder, this).invoke() }
        return holder
    }

    override fun onBindViewHolder(holder: ChannelMemberViewHolder, position: Int) {
        // A paging placeholder that is not loaded yet comes back from getItem as null and is
        // passed to bind as is.
        holder.bind(getItem(position))
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<ChannelMemberItem>() {
            // Rows match on member id; contents compare the whole item with equals, so any changed
            // field triggers a rebind.
            override fun areItemsTheSame(oldItem: ChannelMemberItem, newItem: ChannelMemberItem) = oldItem.member.id == newItem.member.id
            override fun areContentsTheSame(oldItem: ChannelMemberItem, newItem: ChannelMemberItem) = oldItem == newItem
        }
    }
}
