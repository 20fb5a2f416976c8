/*
 * Links a stored attachment to a download id in table attachment_download. The row's primary key
 * is also a foreign key to the attachment's id, so each attachment has at most one download row,
 * and deleting or re-keying the attachment deletes or re-keys that row.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Row of table `attachment_download` (schema 33, see CoyoDatabase_Impl).
 */
@Entity(
    tableName = "attachment_download",
    foreignKeys = [
        ForeignKey(entity = Attachment::class, parentColumns = ["id"], childColumns = ["id"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE)
    ],
    indices = [Index(value = ["downloadId"], name = "index_attachment_download_downloadId")]
)
/**
 * The index on downloadId lets a lookup from a download id back to its attachment row avoid a
 * table scan.
 */
data class AttachmentDownload(
    @PrimaryKey @ColumnInfo(name = "id") @JvmField var id: String = "",
    @ColumnInfo(name = "downloadId") @JvmField var downloadId: Long = 0L
) {
    /**
     * EMPTY keeps the default id, so it points at no real attachment row.
     */
    companion object {
        /** No stored download: its id matches no fetch download. */
        @JvmField
        val EMPTY = AttachmentDownload(downloadId = -1L)
    }
}
