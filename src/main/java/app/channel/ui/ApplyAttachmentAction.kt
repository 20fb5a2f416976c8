/*
 * Forwards the wrapped message's attachment to the adapter attachment option's onDelete whenever
 * it is invoked with a context.
 */
package app.channel.ui

import android.content.Context
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import app.data.ChannelMessage

class ApplyAttachmentAction(
    private val adapter: MessageContactAdapter,
    private val item: ChannelMessage
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        adapter.attachmentOption.onDelete(item.attachment)
    }
}
