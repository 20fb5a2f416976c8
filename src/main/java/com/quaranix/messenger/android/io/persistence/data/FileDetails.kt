package com.quaranix.messenger.android.io.persistence.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.apps.Commentable
import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

/**
 * A file or folder of a documents app (row of the in-memory table `file_details`), with its
 * comment/like counts and the notification subscription of the user.
 */
@Entity(tableName = "file_details")
data class FileDetails(
    @PrimaryKey @ColumnInfo(name = "id") @JvmField val id: String = "",
    @ColumnInfo(name = "name") @JvmField val name: String? = null,
    @ColumnInfo(name = "displayName") @JvmField val displayName: String? = null,
    @ColumnInfo(name = "contentType") @JvmField val contentType: String? = null,
    @ColumnInfo(name = "size") @JvmField val size: Long? = null,
    @ColumnInfo(name = "folder") @JvmField val folder: Boolean? = null,
    @ColumnInfo(name = "parentId") @JvmField val parentId: String? = null,
    @ColumnInfo(name = "senderId") override val senderId: String? = null,
    @ColumnInfo(name = "modified") @JvmField val modified: Long? = null,
    @ColumnInfo(name = "downloadUrl") @JvmField val downloadUrl: String? = null,
    @ColumnInfo(name = "authorName") @JvmField val authorName: String? = null,
    @ColumnInfo(name = "createdByDisplayName") @JvmField val createdByDisplayName: String? = null,
    @ColumnInfo(name = "senderName") @JvmField val senderName: String? = null,
    @ColumnInfo(name = "commentCount") @JvmField val commentCount: Int? = null,
    @ColumnInfo(name = "likeCount") @JvmField val likeCount: Int? = null,
    @ColumnInfo(name = "liked") @JvmField val liked: Boolean = false,
    @ColumnInfo(name = "subscribed") override val subscribedForNotifications: Boolean = false,
    @Ignore @JvmField val sender: SenderItemResponse? = null
) : Commentable {

    override val realTargetId: String get() = id

    override val targetType: TargetTypeEnum get() = TargetTypeEnum.FILE

    /** The target id the file's likes and comments belong to: the file itself. */
    val entityId: String? get() = id

    /** The entity the file was taken from (none for a file of a documents app). */
    @Ignore
    var sourceEntityId: String? = null

    /** Whether the file belongs to an unpublished draft (not known for stored files). */
    @Ignore
    var draft: Boolean? = null

    /** The file as an attachment (name, type, size and link), e.g. to pick its icon or open it. */
    fun toAttachment(): Attachment = Attachment(
        id = id, fileId = id, name = name, displayName = displayName ?: name, contentType = contentType,
        length = size, modified = modified, downloadUrl = downloadUrl
    )

    companion object {
        /** No file: what a screen shows before a folder is chosen. */
        @JvmField
        val EMPTY = FileDetails()
    }
}

/** The stored form of a file of the server's documents API. */
fun FileDetailsResponse.toFileDetails(): FileDetails = FileDetails(
    id = id, name = name, displayName = displayName, contentType = contentType, size = size, folder = folder,
    parentId = parentId, senderId = senderId, modified = modified, downloadUrl = downloadUrl, commentCount = commentCount
)
