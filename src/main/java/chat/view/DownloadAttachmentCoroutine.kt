package chat.view

import app.content.DispatchingObserver
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentDocs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AttachmentDocs.downloadAttachmentCoroutine(attachment: Attachment) {
    withContext(Dispatchers.IO) {
        fileTransferManager.download(attachment)
    }
    val it = transferStatusProvider.observeDownloadState(attachment)
    downloadState.addSource(it, DispatchingObserver(this, it))
}
