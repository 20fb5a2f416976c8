package app.sync

import app.network.FetchRequest
import app.network.UploadResultCallback
import com.quaranix.messenger.android.io.persistence.data.Attachment
import kotlinx.coroutines.launch

class AttachmentUploadCallback(private val manager: FileTransferManager,
                               private val attachment: Attachment) : UploadResultCallback {
    override fun onUploadResult(result: Any?) {
        // Any other result, null included, throws ClassCastException here.
        val fetchRequest = result as FetchRequest
        // Starts the download on the manager's coroutine scope.
        manager.launch(block = AttachmentDownloadContinuation(manager, attachment, fetchRequest, null))
    }

}
