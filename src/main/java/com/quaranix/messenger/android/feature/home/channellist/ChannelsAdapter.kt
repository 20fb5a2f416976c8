/*
 * Shows a paged list of channel items in ChannelViewHolder rows, and wires clicks only on rows
 * created for loaded items. Stable ids come from hashing channel ids, and unloaded positions get
 * ids above the Int range. The selection tracker is handed to holders when they are created, so it
 * should be set before the list creates any, since existing holders keep what they got.
 * filterChannelIds checks a selection against the loaded items.
 */
package com.quaranix.messenger.android.feature.home.channellist

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.selection.Selection
import androidx.recyclerview.selection.SelectionTracker
import app.channel.di.ChannelActions
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.databinding.ChannelItemBinding
import com.quaranix.messenger.android.util.BasePagedListAdapter
import app.image.ImageLoader
import io.noties.markwon.Markwon
import app.messages.render.MessageRenderer
import app.model.ChannelListItem
import app.list.CommentViewHolderBase
import recycler.DiffCallback
import app.notification.NotificationController

class ChannelsAdapter(
    val clickHandler: ChannelActions, lifecycleOwner: LifecycleOwner,
    val imageLoader: ImageLoader,
    val dayRenderer: NotificationController,
    val messageRenderer: MessageRenderer,
    val markwon: Markwon
) : BasePagedListAdapter<ChannelListItem, CommentViewHolderBase>(
    DIFF_CALLBACK, lifecycleOwner
) {


    companion object {

        /**
         * Has no overrides, so item and content equality come entirely from DiffCallback's own
         * defaults.
         */
        val DIFF_CALLBACK: DiffCallback<ChannelListItem> = object : DiffCallback<ChannelListItem>() {}
    }

    init {
        setHasStableIds(true)
    }

    var tracker: SelectionTracker<String>? = null

    // Ids of the loaded channels that are part of the given selection and match the condition
    fun filterChannelIds(
        channelsToInclude: Selection<String>?,
        filterCondition: (ChannelListItem) -> Boolean
    ): List<String>? {
        val includedChannelsList = channelsToInclude?.toList()
        return currentList?.filter {
            // A null selection or a channel outside it gives false, so with no selection the
            // result is an empty list; the result is null only when no list is loaded.
            includedChannelsList?.contains(it.id) == true && filterCondition.invoke(it)
        }?.map { it.id }
    }

    override fun onBindViewHolder(holder: CommentViewHolderBase, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolderBase {
        val binding = ChannelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.backgroundTintList = with(parent.context) {
            // Alpha 25 of 255 makes the selected tint an action colour at about 10% opacity.
            val colorAction = ColorUtils.setAlphaComponent(ContextCompat.getColor(this, R.color.action_color), 25)
            val colorBackground = ContextCompat.getColor(this, R.color.background_white)

            // States are matched in order: a selected row gets the faint action colour, and any
            // other row gets the white background.
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(-android.R.attr.state_selected)
                ),
                intArrayOf(
                    colorAction,
                    colorBackground
                )
            )
        }

        return if (viewType == 1) ChannelViewHolder(
            binding,
            imageLoader,
            dayRenderer,
            messageRenderer,
            markwon,
            tracker
        ).also {
            // it.item is read each time the lambda runs, so a recycled holder forwards its current
            // item and a holder without an item ignores the click.
            bindClickAction(it) {
                it.item?.let { channelItem ->
                    clickHandler.onClick(channelItem)
                }
            }
        } else ChannelViewHolder(
            binding,
            imageLoader,
            dayRenderer,
            messageRenderer,
            markwon,
            tracker
        )
    }

    /**
     * For example, an unloaded item at position 3 gets 2147483650, which no Int hash can equal.
     */
    override fun getItemId(position: Int): Long {
        // The id is the hash of the channel id. An unloaded item gets an id above the Int range,
        // taken from its position.
        return getItem(position)?.id?.hashCode()?.toLong() ?: (Int.MAX_VALUE.toLong() + 1L + position)
    }

    override fun getItemViewType(position: Int): Int {
        // 1 marks a loaded item and -1 a placeholder; onCreateViewHolder wires clicks only for
        // type 1.
        return if (getItem(position) != null) 1 else -1
    }
}
