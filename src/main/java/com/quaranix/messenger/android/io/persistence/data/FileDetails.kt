package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.SenderItemResponse

/**
 * A file or folder of a documents app, as the file lists and the file details screen show it.
 * [authorName] / [createdByDisplayName] name who added it; [sender] / [senderName] the page or
 * workspace it belongs to (global search fills them in).
 */
data class FileDetails(
    val id: String = "",
    val parentId: String? = null,
    val senderId: String = "",
    val name: String? = null,
    val displayName: String? = null,
    val contentType: String? = null,
    val size: Long? = null,
    val folder: Boolean? = null,
    val modified: Long? = null,
    val downloadUrl: String? = null,
    val authorName: String? = null,
    val createdByDisplayName: String? = null,
    val commentCount: Int? = null,
    val entityId: String? = null,
    val sourceEntityId: String? = null,
    val draft: Boolean? = null,
    val sender: SenderItemResponse? = null,
    val senderName: String? = null,
) {
    /** The file as a downloadable attachment (folders have no download url). */
    fun toAttachment(): Attachment = Attachment(
        id = id,
        serverId = id,
        channelId = senderId,
        name = name,
        contentType = contentType,
        length = size,
        modified = modified,
        downloadUrl = downloadUrl,
        fileId = id,
        displayName = displayName ?: name,
    )

    companion object {
        @JvmField
        val EMPTY = FileDetails()
    }
}
