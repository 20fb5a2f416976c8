package app.channel.ui

import com.quaranix.messenger.android.io.persistence.data.Attachment

/** What a message's attachment offers: open, download, share, cancel, retry, delete. */
interface AttachmentActions {
    fun onDelete(attachment: Attachment)
    fun onCancel(attachment: Attachment)
    fun onOpen(attachment: Attachment)
    fun onDownload(attachment: Attachment)
    fun onRetry(attachment: Attachment)
    fun onShare(attachment: Attachment)
}
