package app.sync

import com.quaranix.messenger.android.io.persistence.data.Attachment
import mc.m_2

class AttachmentDownloadContinuation(
    private val manager: FileTransferManager,
    private val attachment: Attachment,
    private val download: m_2
) {

    fun invokeSuspend() {
        // Stores download.w against this attachment's id through the DAO wrapper.
        manager.attachmentDaoWrapper.updateDownload(attachment.id, download.w)
    }
}
