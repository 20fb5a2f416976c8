package app.channel.ui

import android.content.Context
import app.data.ChannelMessage
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter

/** "Cancel download" of a message's options: stops the download of its attachment. */
class CancelDownloadAction(
    private val adapter: MessageContactAdapter,
    private val item: ChannelMessage
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        adapter.attachmentOption.onCancel(item.attachment)
    }
}
