package com.quaranix.messenger.android.io.persistence.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The preview image of a video, by the video's id (memory database, table video_preview_data). */
@Entity(tableName = "video_preview_data")
data class VideoPreviewData(
    @PrimaryKey @ColumnInfo(name = "id") @JvmField var id: String = "",
    @ColumnInfo(name = "thumbnailUrl") @JvmField var thumbnailUrl: String? = null,
)
