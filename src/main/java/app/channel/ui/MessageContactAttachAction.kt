package app.channel.ui

import android.content.Context
import app.data.ChannelMessage
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter

/** "Cancel upload" of a message's options: stops the transfer of the attachment the message is sending. */
class MessageContactAttachAction(
    private val adapter: MessageContactAdapter,
    private val item: ChannelMessage
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        adapter.attachmentOption.onCancel(item.attachment)
    }
}
