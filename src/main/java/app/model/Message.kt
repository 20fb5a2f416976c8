package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Row of table `message` (schema 33, see CoyoDatabase_Impl).
 */
@Entity(
    tableName = "message",
    indices = [Index(value = ["serverId"], name = "messageServerId", unique = true)]
)
data class Message(
    @PrimaryKey @ColumnInfo(name = "id") @JvmField var id: String = "",
    @ColumnInfo(name = "serverId") @JvmField var serverId: String? = null,
    @ColumnInfo(name = "channelId") @JvmField var channelId: String = "",
    @ColumnInfo(name = "message") @JvmField var message: String? = null,
    @ColumnInfo(name = "notificationType") @JvmField var notificationType: String? = null,
    @ColumnInfo(name = "notificationArg1") @JvmField var notificationArg1: String? = null,
    @ColumnInfo(name = "notificationArg2") @JvmField var notificationArg2: String? = null,
    @ColumnInfo(name = "created") @JvmField var created: Long = 0L,
    @ColumnInfo(name = "contact") @JvmField var contact: String? = null,
    @ColumnInfo(name = "updatedId") @JvmField var updatedId: Long = 0L,
    @ColumnInfo(name = "syncingState") @JvmField var syncingState: String = "",
    @ColumnInfo(name = "hasAttachments") @JvmField var hasAttachments: Boolean? = null,
    @ColumnInfo(name = "deleted") @JvmField var deleted: Boolean = false
) {
    /** A message the user writes here, stored under a fresh local id until the server has it. */
    constructor(channelId: String, content: String, sequenceNumber: Long, senderId: String, createdAt: Long,
                state: com.quaranix.messenger.android.io.persistence.data.MessageState) :
        this(id = java.util.UUID.randomUUID().toString(), channelId = channelId, message = content, created = createdAt,
            contact = senderId, updatedId = sequenceNumber, syncingState = state.name)

    val messageId: String get() = id
    val senderId: String? get() = contact
    val timestamp: Long get() = created
    val text: String? get() = message
    /** Delivery as the chat shows it: waiting or failed messages are SENDING, every other one SENT. */
    val state: com.quaranix.messenger.android.io.persistence.data.MessageState
        get() = if (syncingState == "SENDING" || syncingState == "NOT_DELIVERED") com.quaranix.messenger.android.io.persistence.data.MessageState.SENDING
        else com.quaranix.messenger.android.io.persistence.data.MessageState.SENT
    val isDeleted: Boolean get() = deleted
    val hasAttachment: Boolean get() = hasAttachments == true
    /** Who did what a notification message tells (its first argument). */
    val notificationActor: String? get() = notificationArg1
    /** The new name a rename notification tells (its second argument). */
    val notificationNewName: String? get() = notificationArg2

    companion object {
        @JvmField
        val EMPTY = Message()

        /** The placeholder message callers pair with no uploads. */
        @JvmField
        val DEFAULT = EMPTY
    }
}
