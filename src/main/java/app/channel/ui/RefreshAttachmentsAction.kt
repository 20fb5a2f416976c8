/*
 * When invoked, selects every adapter entry whose item id matches the wrapped message's id. It
 * counts the matching ChannelMessage entries with and without an attachment and passes the item
 * and a count to the adapter's delete click handler. Finally it redraws the whole list.
 */
package app.channel.ui

import android.content.Context
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.messenger.android.io.persistence.data.Attachment
import app.data.ChannelMessage

class RefreshAttachmentsAction(
    private val adapter: MessageContactAdapter,
    private val item: ChannelMessage
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // This is null when the adapter has no message list. The handler is then still called,
        // with a count of zero.
        val messages = adapter.getMessages()
            ?.filter { it.getItemId() == item.message.id }
        var hasSingleEmpty = false
        messages?.forEach { if (it is ChannelMessage) it.selected = true }
        val emptyItems = messages?.filter { it is ChannelMessage && it.attachment == Attachment.EMPTY }
        val attachmentItems = messages?.filter { it is ChannelMessage && it.attachment != Attachment.EMPTY }
        val emptyCount = (emptyItems?.size ?: 0)
        val attachmentCount = (attachmentItems?.size ?: 0)
        if (emptyCount == 1) {
            hasSingleEmpty = true
        }
        // Because && binds before ||, the only case that changes the count is one empty entry with
        // no attachment entries, which yields 1 instead of 0. For example, empty 1 and attachments
        // 0 gives 1, while empty 2 and attachments 0 gives 0.
        adapter.deleteMessageClickedHandler.onClick(
            item,
            if (hasSingleEmpty && attachmentCount <= 1 || !hasSingleEmpty && attachmentCount == 1) {
                1
            } else {
                attachmentCount
            }
        )
        // A full refresh redraws the selection flags set above.
        adapter.notifyDataSetChanged()
    }
}
