/*
 * Room entity that records a channel and a contact as a pair in table send_channel_read. The
 * composite primary key allows each pair only once, the foreign keys tie channelId to Attachment2
 * ids and contactId to Contact ids, parent id changes cascade into these rows, and deletes do not
 * cascade.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import app.model.Attachment2
import app.model.Contact

/**
 * Row of table `send_channel_read` (schema 33, see CoyoDatabase_Impl).
 */
@Entity(
    tableName = "send_channel_read",
    primaryKeys = ["channelId", "contactId"],
    foreignKeys = [
        ForeignKey(entity = Attachment2::class, parentColumns = ["id"], childColumns = ["channelId"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.NO_ACTION),
        ForeignKey(entity = Contact::class, parentColumns = ["id"], childColumns = ["contactId"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.NO_ACTION)
    ],
    indices = [Index(value = ["channelId"], name = "index_send_channel_read_channelId"), Index(value = ["contactId"], name = "index_send_channel_read_contactId")]
)
/**
 * Both columns default to empty strings, which gives Room a no-argument constructor.
 */
data class SendChannelRead(
    @ColumnInfo(name = "channelId") @JvmField var channelId: String = "",
    @ColumnInfo(name = "contactId") @JvmField var contactId: String = ""
)
