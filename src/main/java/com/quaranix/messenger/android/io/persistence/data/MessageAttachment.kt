/*
 * Joins messages to attachments in table message_attachment, one row per pair. The pair is the
 * primary key, so a message links a given attachment at most once. Both foreign keys cascade, so
 * deleting a message or an attachment removes its links, and changed ids carry over to them.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import app.model.Message

/**
 * Row of table `message_attachment` (schema 33, see CoyoDatabase_Impl).
 */
@Entity(
    tableName = "message_attachment",
    primaryKeys = ["messageId", "attachmentId"],
    foreignKeys = [
        ForeignKey(entity = Message::class, parentColumns = ["id"], childColumns = ["messageId"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = Attachment::class, parentColumns = ["id"], childColumns = ["attachmentId"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE)
    ],
    indices = [Index(value = ["messageId"], name = "index_message_attachment_messageId"), Index(value = ["attachmentId"], name = "index_message_attachment_attachmentId")]
)
/**
 * The composite key's index serves lookups that start with messageId; the separate attachmentId
 * index serves lookups from an attachment to the messages that hold it.
 */
data class MessageAttachment(
    @ColumnInfo(name = "messageId") @JvmField var messageId: String = "",
    @ColumnInfo(name = "attachmentId") @JvmField var attachmentId: String = ""
)
