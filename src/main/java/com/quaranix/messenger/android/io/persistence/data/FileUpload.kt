/*
 * Records one file to upload in table file_upload: where it lies locally, its name, type and size,
 * when it was created and its upload state string. Once set, it also holds the server's uid and
 * the upload time.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Row of table `file_upload` (schema 33, see CoyoDatabase_Impl).
 */
@Entity(
    tableName = "file_upload"
)
/**
 * AttachmentUpload rows reference this id with cascading delete and update, so removing or
 * re-keying a FileUpload carries over to its attachment link. sendOriginalFile starts false.
 */
data class FileUpload(
    @PrimaryKey @ColumnInfo(name = "id") @JvmField var id: String = "",
    @ColumnInfo(name = "serverUid") @JvmField var serverUid: String? = null,
    @ColumnInfo(name = "localUri") @JvmField var localUri: String = "",
    @ColumnInfo(name = "filename") @JvmField var filename: String? = null,
    @ColumnInfo(name = "contentType") @JvmField var contentType: String? = null,
    @ColumnInfo(name = "length") @JvmField var length: Long? = null,
    @ColumnInfo(name = "created") @JvmField var created: Long = 0L,
    @ColumnInfo(name = "uploaded") @JvmField var uploaded: Long? = null,
    @ColumnInfo(name = "uploadState") @JvmField var uploadState: String = "",
    @ColumnInfo(name = "sendOriginalFile") @JvmField var sendOriginalFile: Boolean = false
)
