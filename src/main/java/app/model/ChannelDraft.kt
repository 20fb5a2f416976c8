/*
 * Stores one unsent draft per channel; its channelId refers to a channel row, so a changed channel
 * id cascades here.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Row of table `channel_draft` (schema 33, see CoyoDatabase_Impl).
 */
@Entity(
    tableName = "channel_draft",
    foreignKeys = [
        ForeignKey(entity = Attachment2::class, parentColumns = ["id"], childColumns = ["channelId"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.NO_ACTION)
    ]
)
/**
 * Keyed by channelId alone, so a channel has at most one draft.
 */
data class ChannelDraft(
    @PrimaryKey @ColumnInfo(name = "channelId") @JvmField var channelId: String = "",
    @ColumnInfo(name = "draft") @JvmField var draft: String = ""
)
