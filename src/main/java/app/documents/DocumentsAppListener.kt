package app.documents

import com.quaranix.messenger.android.io.persistence.data.FileDetails

/** Host of a [DocumentsAppFragment] that opens folders itself. */
interface DocumentsAppListener {
    fun onFolderOpened(folder: FileDetails)
}
