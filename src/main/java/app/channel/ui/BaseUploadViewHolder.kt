package app.channel.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.model.UploadItem
import app.sync.UploadManager
import app.observer.ObserverDispatcher
import chat.view.exhaustive
import com.quaranix.messenger.android.io.model.UploadState

abstract class BaseUploadViewHolder(
    view: View,
    val lifecycleOwner: LifecycleOwner,
    val fileUploader: UploadManager
) : RecyclerView.ViewHolder(view) {

    companion object {
        const val ITEM_TYPE = 0
    }

    /**
     * Updates the progress of the provided [UploadItem].
     *
     * @param upload the [UploadItem] holding all information of the upload including its state
     * @param progressBarContainer the [ViewGroup] holding the ProgressBar view
     * @param progressBar the ProgressBar to be updated
     */
    fun showUploadProgress(
        upload: UploadItem,
        progressBarContainer: ViewGroup,
        progressBar: ProgressBar
    ) {
        // Only UPLOADING shows the progress bar; every other state hides its container.
        when (upload.state) {
            UploadState.WAITING,
            UploadState.QUEUED,
            UploadState.COPIED,
            UploadState.UPLOADED,
            UploadState.ERROR -> {
                progressBarContainer.visibility = View.GONE
            }

            UploadState.UPLOADING -> {
                progressBarContainer.visibility = View.VISIBLE
                // Check if progress exists for attachment
                fileUploader.getProgress(upload.id)?.apply {
                    observe(lifecycleOwner, ObserverDispatcher(progressBar))
                }
            }
        }.exhaustive
    }

    /**
     * Updates the provided [upload] view data in the ViewHolder.
     */
    abstract fun bindUpload(upload: UploadItem)
}
