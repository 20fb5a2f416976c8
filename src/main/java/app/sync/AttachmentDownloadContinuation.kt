package app.sync

import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.tonyodev.fetch2.Request

class AttachmentDownloadContinuation(
    private val manager: FileTransferManager,
    private val attachment: Attachment,
    private val download: Request
) {

    fun invokeSuspend() {
        // Stores download.id against this attachment's id through the DAO wrapper.
        manager.attachmentDaoWrapper.updateDownload(attachment.id, download.id)
    }
}
