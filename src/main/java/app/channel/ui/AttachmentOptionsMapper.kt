package app.channel.ui

import androidx.arch.core.util.Function
import app.data.ChannelMessage
import app.sync.FileTransferManager.DownloadState
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.SyncingState

/**
 * Picks the options a message offers for the transfer state of its attachment: a text message can be
 * copied; a file being fetched can only be cancelled; a file on the device can be shared; one not
 * fetched yet can be downloaded; a message still sending can cancel its upload; a sent one can be
 * deleted.
 */
class AttachmentOptionsMapper(
    private val adapter: MessageContactAdapter,
    private val item: ChannelMessage,
    private val copyOption: ItemOption,
    private val deleteOption: ItemOption,
    private val downloadOption: ItemOption,
    private val cancelUploadOption: ItemOption,
    private val cancelDownloadOption: ItemOption,
    private val shareOption: ItemOption
) : Function<DownloadState, Any?> {

    override fun apply(state: DownloadState?): Any? {
        val options = mutableListOf<ItemOption>()
        val sending = item.message.syncingState == SyncingState.SENDING.name
        if (item.attachment == Attachment.EMPTY) {
            if (!item.message.text.isNullOrEmpty()) options.add(copyOption)
        } else when (state) {
            is DownloadState.Downloading, is DownloadState.Queued, is DownloadState.Stalled -> options.add(cancelDownloadOption)
            is DownloadState.Completed, is DownloadState.Idle -> options.add(shareOption)
            else -> if (!sending) options.add(downloadOption)
        }
        if (sending && item.attachment != Attachment.EMPTY) options.add(cancelUploadOption)
        if (!sending) options.add(deleteOption)
        return options
    }
}
