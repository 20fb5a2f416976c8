package app.observers

import androidx.lifecycle.Observer
import app.sync.UploadJob
import app.sync.UploadManager

/** Keeps the transfer service bound while [uploadManager] has upload jobs running. */
class UploadJobsObserver(private val uploadManager: UploadManager) : Observer<Map<String, UploadJob>> {

    override fun onChanged(value: Map<String, UploadJob>) {
        uploadManager.onUploadJobsChanged(value)
    }
}
