package globalsearch

import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse

/** The file of a single-file widget as loaded for it: the file and, once known, its sender. */
data class WidgetFileDetails(
    val id: String,
    val name: String?,
    val contentType: String?,
    val senderId: String?,
    val modified: Long?,
    val downloadUrl: String?,
    val sender: SenderItemResponse? = null,
    val senderName: String? = null
)

/** The single-file widget's file from the server's answer. */
internal fun FileDetailsResponse.toFileDetails() =
    WidgetFileDetails(id, displayName ?: name, contentType, senderId, modified, downloadUrl)

/** The name a sender is shown with: its display name, else its slug. */
internal fun SenderItemResponse.getDisplayName(): String? = displayName ?: slug
