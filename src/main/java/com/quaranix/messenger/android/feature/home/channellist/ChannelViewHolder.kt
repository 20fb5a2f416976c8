/*
 * Fills one channel row from a ChannelListItem. The model's type picks the title and the sender of
 * the last message. messageRenderer and Markwon turn the last message into the preview, and the
 * selection tracker, when one is given, marks the row by channel id.
 */
package com.quaranix.messenger.android.feature.home.channellist

import android.view.View
import androidx.recyclerview.selection.SelectionTracker
import app.channel.model.GroupChannelListItemModel
import app.channel.model.SingleChannelListItemModel
import app.image.ImageLoader
import app.list.CommentViewHolderBase
import app.list.ListItem
import app.messages.render.MessageRenderer
import app.model.ChannelListItem
import app.model.Message
import app.notification.NotificationController
import com.quaranix.messenger.android.databinding.ChannelItemBinding
import io.noties.markwon.Markwon

/**
 * One channel row: name (the partner's name for a one-to-one channel), the last message as
 * preview, the time of the last activity, the unread count and the pinned mark.
 */
class ChannelViewHolder(
    val binding: ChannelItemBinding,
    val imageLoader: ImageLoader,
    val dayRenderer: NotificationController,
    val messageRenderer: MessageRenderer,
    val markwon: Markwon,
    val tracker: SelectionTracker<String>?
) : CommentViewHolderBase(binding.root) {

    var item: ChannelListItem? = null

    override fun bind(item: ListItem?) {
        val row = item as ChannelListItem?
        this.item = row
        // With no row or no model, the views keep whatever an earlier bind put there.
        val model = row?.model ?: return
        val title = when (model) {
            is SingleChannelListItemModel -> model.chatPartner.displayName
            else -> model.channel.name
        } ?: ""
        binding.channelItemName.text = title
        // Initials are the upper-cased first letters of the first two words: "anna maria berg"
        // gives "AM", and an empty title gives nothing.
        binding.channelItemInitials.text = title.split(" ").filter { it.isNotBlank() }.take(2)
            .joinToString("") { it.take(1).uppercase() }

        val sender = when (model) {
            is SingleChannelListItemModel -> model.lastMessageContact
            is GroupChannelListItemModel -> model.lastMessageContact
            else -> null
        }
        val preview = if (model.lastMessage == Message.EMPTY) null else messageRenderer.render(model.lastMessage, sender)
        // Only a String preview is parsed as Markdown; any other result is set as it is, and no
        // preview leaves the text empty.
        binding.channelItemMessage.text = if (preview is String) markwon.toMarkdown(preview) else preview ?: ""
        binding.channelItemTime.text = dayRenderer.renderDay(model.channel.updated ?: 0L)

        val unread = model.meUnreadMessageCount.count ?: 0
        // The badge is hidden for zero or a missing count.
        binding.channelItemUnreadCount.visibility = if (unread > 0) View.VISIBLE else View.GONE
        binding.channelItemUnreadCount.text = unread.toString()
        binding.channelItemPinned.visibility = if (model.channelPinned.pinned == true) View.VISIBLE else View.GONE
        itemView.isSelected = tracker?.isSelected(model.channel.id) == true
    }
}
