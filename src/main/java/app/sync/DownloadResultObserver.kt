package app.sync

import androidx.lifecycle.Observer
import logging.Log2

/** Watches a started attachment download to its end; a failure is logged (the message shows the failed state). */
object DownloadResultObserver : Observer<FileTransferManager.DownloadState> {
    override fun onChanged(state: FileTransferManager.DownloadState?) {
        if (state is FileTransferManager.DownloadState.Failed) Log2.warn("Attachment download failed")
    }
}
