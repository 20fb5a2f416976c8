package com.quaranix.messenger.android.io.persistence.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Row of table `attachment` (schema 33, see CoyoDatabase_Impl).
 */
@Entity(
    tableName = "attachment",
    indices = [Index(value = ["serverId"], name = "attachmentServerId", unique = true)]
)
data class Attachment(
    @PrimaryKey @ColumnInfo(name = "id") @JvmField var id: String = "",
    @ColumnInfo(name = "serverId") @JvmField var serverId: String? = null,
    @ColumnInfo(name = "channelId") @JvmField var channelId: String = "",
    @ColumnInfo(name = "name") @JvmField var name: String? = null,
    @ColumnInfo(name = "originalMimeType") @JvmField var originalMimeType: String? = null,
    @ColumnInfo(name = "contentType") @JvmField var contentType: String? = null,
    @ColumnInfo(name = "length") @JvmField var length: Long? = null,
    @ColumnInfo(name = "created") @JvmField var created: Long? = null,
    @ColumnInfo(name = "modified") @JvmField var modified: Long? = null,
    @ColumnInfo(name = "downloadUrl") @JvmField var downloadUrl: String? = null,
    @ColumnInfo(name = "localUri") @JvmField var localUri: String? = null,
    @ColumnInfo(name = "fileId") @JvmField var fileId: String? = null,
    @ColumnInfo(name = "storage") @JvmField var storage: String? = null,
    @ColumnInfo(name = "storageAvailable") @JvmField var storageAvailable: Boolean? = null,
    @ColumnInfo(name = "webViewLink") @JvmField var webViewLink: String? = null,
    @ColumnInfo(name = "width") @JvmField var width: Int? = null,
    @ColumnInfo(name = "height") @JvmField var height: Int? = null,
    @ColumnInfo(name = "displayName") @JvmField var displayName: String? = null
) {
    /** The kind of the file, from its name's extension. */
    val type: com.quaranix.messenger.android.io.model.AttachmentType
        get() = app.attachment.AttachmentTypes.getAttachmentType(name)

    val mimeType: String? get() = contentType ?: originalMimeType
    /** The local copy's path, "" when there is none. */
    val localPath: String get() = localUri ?: ""
    val fileName: String? get() = name
    /** The server's id of the attachment, else the local one. */
    val attachmentId: String get() = serverId ?: id
    val url: String? get() = downloadUrl
    /** The key of this attachment's preview types in the server's preview capabilities: its content type. */
    val previewKey: String get() = mimeType.orEmpty()
    /** Images, videos and PDFs have a preview. */
    val isPreviewable: Boolean
        get() = type == com.quaranix.messenger.android.io.model.AttachmentType.IMAGE ||
            type == com.quaranix.messenger.android.io.model.AttachmentType.VIDEO ||
            type == com.quaranix.messenger.android.io.model.AttachmentType.PDF

    companion object {
        /** The attachment of a message that has none. */
        @JvmField
        val EMPTY = Attachment()

        @JvmField
        val DEFAULT = EMPTY

        /** Stands for an attachment whose row is not loaded yet: never downloaded. */
        @JvmField
        val PLACEHOLDER = Attachment(id = "placeholder")
    }
}
