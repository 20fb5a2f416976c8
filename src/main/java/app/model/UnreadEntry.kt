package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Row of table `unread_message_count` (schema 33, see CoyoDatabase_Impl).
 */
@Entity(
    tableName = "unread_message_count",
    primaryKeys = ["channelId", "contactId"],
    foreignKeys = [
        ForeignKey(entity = Attachment2::class, parentColumns = ["id"], childColumns = ["channelId"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.NO_ACTION),
        ForeignKey(entity = Contact::class, parentColumns = ["id"], childColumns = ["contactId"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.NO_ACTION)
    ],
    indices = [Index(value = ["channelId"], name = "index_unread_message_count_channelId"), Index(value = ["contactId"], name = "index_unread_message_count_contactId")]
)
data class ChannelRepositoryDefinition(
    @ColumnInfo(name = "channelId") @JvmField var channelId: String = "",
    @ColumnInfo(name = "contactId") @JvmField var contactId: String = "",
    @ColumnInfo(name = "count") @JvmField var count: Int = 0
) {
    companion object {
        /** No unread messages. */
        @JvmField
        val EMPTY = UnreadEntry()
    }
}
