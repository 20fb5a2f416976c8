package app.repository

import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails

/** The stored form of a file of a documents app; the file's own id is its entity id. */
fun FileDetailsResponse.toFileDetails(): FileDetails = FileDetails(
    id = id,
    parentId = parentId,
    senderId = senderId.orEmpty(),
    name = name,
    displayName = displayName,
    contentType = contentType,
    size = size,
    folder = folder,
    modified = modified,
    downloadUrl = downloadUrl,
    entityId = id,
)
