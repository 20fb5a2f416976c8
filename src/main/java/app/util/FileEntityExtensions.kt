package app.util

import app.filedetails.CoyoFile
import com.quaranix.messenger.android.io.persistence.data.FileDetails

/** What the file details screen needs to load a file: its id, folder and owner. */
fun FileDetails.toFileEntity(): CoyoFile = CoyoFile(id = id, parentId = parentId, senderId = senderId)
