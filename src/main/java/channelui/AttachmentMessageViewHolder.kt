package channelui

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.channel.ui.MessageItemHolder
import app.data.ChannelMessage
import app.image.ImageLoader
import app.sync.FileTransferManager
import app.time.TimeRenderer
import chat.view.AttachmentMessageView
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType

/**
 * A file message in the chat: type icon, name and size, and the download progress of the file while
 * the screen is shown.
 */
class AttachmentMessageViewHolder(
    context: Context,
    avatarHandler: ChannelMapper,
    val imageLoader: ImageLoader,
    private val lifecycleOwner: LifecycleOwner,
    private val fileTransferManager: FileTransferManager,
    timeRenderer: TimeRenderer,
    channelType: ChannelType
) : MessageItemHolder<AttachmentMessageView>(
    context,
    { AttachmentMessageView(it, null, { contact -> avatarHandler.onEvent(contact) }) },
    timeRenderer,
    channelType
) {
    private var transferState: LiveData<FileTransferManager.DownloadState>? = null
    private val transferObserver = Observer<FileTransferManager.DownloadState> { state ->
        if (state != null) view.fileTransferStatus = state
    }

    override fun bind(channelMessage: ChannelMessage?) {
        super.bind(channelMessage)
        transferState?.removeObserver(transferObserver)
        transferState = null
        val attachment = channelMessage?.attachment ?: return
        view.attachment = attachment
        if (attachment != Attachment.EMPTY) {
            transferState = fileTransferManager.observeState(attachment).also { it.observe(lifecycleOwner, transferObserver) }
        }
    }
}
