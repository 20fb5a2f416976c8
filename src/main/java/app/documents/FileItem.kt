package app.documents

import app.list.ListItem
import com.quaranix.messenger.android.io.persistence.data.FileDetails

/** A row of the documents list: one file or folder. */
data class FileItem(val fileDetails: FileDetails) : ListItem() {
    fun id(): String? = fileDetails.id

    fun stableId(): String? = fileDetails.id

    override fun getItemId(): Any? = fileDetails.id
}
