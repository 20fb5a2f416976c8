/*
 * Ties a file upload to its attachment and channel in table attachment_upload. The row's id is
 * also the FileUpload's id, so a row can exist only for a stored upload and is deleted with it.
 * Deleting the attachment also deletes the row, but channelId references Attachment2 with
 * NO_ACTION, so while foreign keys are enforced, that parent row cannot be deleted as long as
 * uploads refer to it.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import app.model.Attachment2

/**
 * Row of table `attachment_upload` (schema 33, see CoyoDatabase_Impl).
 */
@Entity(
    tableName = "attachment_upload",
    foreignKeys = [
        ForeignKey(entity = FileUpload::class, parentColumns = ["id"], childColumns = ["id"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = Attachment::class, parentColumns = ["id"], childColumns = ["attachmentId"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = Attachment2::class, parentColumns = ["id"], childColumns = ["channelId"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.NO_ACTION)
    ],
    indices = [Index(value = ["attachmentId"], name = "index_attachment_upload_attachmentId"), Index(value = ["channelId"], name = "index_attachment_upload_channelId")]
)
/**
 * attachmentId may be null, and SQLite skips the foreign key check for a null value.
 */
data class AttachmentUpload(
    @PrimaryKey @ColumnInfo(name = "id") @JvmField var id: String = "",
    @ColumnInfo(name = "attachmentId") @JvmField var attachmentId: String? = null,
    @ColumnInfo(name = "channelId") @JvmField var channelId: String = ""
)
