package app.sync2

import app.model.UploadItem
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.model.receive.UploadResponse

/** The upload rows UploadManager writes while it uploads a file (through [UploadRepository]). */
class AttachmentDaoWrapper(private val uploadRepository: UploadRepository) {

    /** Stores [state] as the upload's state; returns the updated item. */
    fun updateUploadState(upload: UploadItem, state: UploadState): UploadItem =
        uploadRepository.updateState(upload, state)

    /** Stores the server's id of the uploaded file and marks the upload UPLOADED. */
    fun onUploadCompleted(upload: UploadItem, response: UploadResponse): UploadItem =
        uploadRepository.markUploaded(upload, response)
}
