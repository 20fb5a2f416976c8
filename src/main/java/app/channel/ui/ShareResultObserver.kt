package app.channel.ui

import androidx.lifecycle.Observer
import app.sync.FileTransferManager
import logging.Log2

/** Watches the download an attachment share waits for; a failure is logged (the message shows the failed state). */
object ShareResultObserver : Observer<FileTransferManager.DownloadState> {
    override fun onChanged(state: FileTransferManager.DownloadState?) {
        if (state is FileTransferManager.DownloadState.Failed) Log2.warn("Attachment share failed")
    }
}
