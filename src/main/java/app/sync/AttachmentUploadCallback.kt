/*
 * Acts as a fetch2 Func callback: once handed a Request, it launches a coroutine in the manager's
 * scope that runs AttachmentDownloadContinuation for this attachment and request.
 */
package app.sync

import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.Func
import com.quaranix.messenger.android.io.persistence.data.Attachment
import kotlinx.coroutines.launch

class AttachmentUploadCallback(private val manager: FileTransferManager,
                               private val attachment: Attachment) : Func<Request> {
    override fun call(result: Request) {
        val fetchRequest = result
        manager.launch { AttachmentDownloadContinuation(manager, attachment, fetchRequest).invokeSuspend() }
    }

}
