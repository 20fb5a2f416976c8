package app.home

class ClearUploadsCoroutine(private val viewModel: BaseFileUploadViewModel) {

    suspend fun clearUploads() {
        // A null list skips removal, but uploads still ends as an empty list.
        viewModel.uploads.value?.forEach { item ->
            viewModel.fileUploader.remove(item)
        }
        viewModel.uploads.value = ArrayList()
    }
}
