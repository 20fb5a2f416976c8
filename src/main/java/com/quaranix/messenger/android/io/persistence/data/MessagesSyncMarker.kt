/*
 * Stores, for each channel, the lowest and highest updated ids synced so far in table
 * messages_syncmarker, with one row per channelId.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Row of table `messages_syncmarker` (schema 33, see CoyoDatabase_Impl).
 */
@Entity(
    tableName = "messages_syncmarker"
)
/**
 * A new marker starts with both bounds at 0.
 */
data class MessagesSyncMarker(
    @PrimaryKey @ColumnInfo(name = "channelId") @JvmField var channelId: String = "",
    @ColumnInfo(name = "minLastSyncedUpdatedId") @JvmField var minLastSyncedUpdatedId: Long = 0L,
    @ColumnInfo(name = "maxLastSyncedUpdatedId") @JvmField var maxLastSyncedUpdatedId: Long = 0L
)
