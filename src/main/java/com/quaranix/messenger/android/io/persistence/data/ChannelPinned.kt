package com.quaranix.messenger.android.io.persistence.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import app.model.Attachment2

/**
 * Row of table `channel_pin` (schema 33, see CoyoDatabase_Impl).
 */
@Entity(
    tableName = "channel_pin",
    foreignKeys = [
        ForeignKey(entity = Attachment2::class, parentColumns = ["id"], childColumns = ["channelId"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE)
    ]
)
data class ChannelPinned(
    @PrimaryKey @ColumnInfo(name = "channelId") @JvmField var channelId: String = "",
    @ColumnInfo(name = "pinned") @JvmField var pinned: Boolean = false
) {
    /** The kind of the pinned channel: 1 marks a read-only channel, 0 any other (not stored). */
    @androidx.room.Ignore
    @JvmField
    var type: Int = 0

    companion object {
        /** A channel that is not pinned. */
        @JvmField
        val EMPTY = ChannelPinned()
    }
}
