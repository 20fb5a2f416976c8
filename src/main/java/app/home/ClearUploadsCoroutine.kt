/*
 * Cancels every upload in the current list through the file uploader, then replaces the list with
 * an empty one, even when it was null.
 */
package app.home

class ClearUploadsCoroutine(private val viewModel: BaseViewModel) {

    suspend fun clearUploads() {
        viewModel.uploadItems.value?.forEach { item ->
            viewModel.fileUploader.cancel(item)
        }
        viewModel.uploadItems.value = ArrayList()
    }
}
