/*
 * Links channels to contacts: each row records one contact's membership in one channel, and the
 * active and deleted flags may be null. The composite key allows one row per channel and contact
 * pair. Both ids refer to parent rows, changes to those ids cascade here, and each id is indexed
 * for lookups from either side.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Row of table `channel_contact` (schema 33, see CoyoDatabase_Impl).
 */
@Entity(
    tableName = "channel_contact",
    primaryKeys = ["channelId", "contactId"],
    foreignKeys = [
        ForeignKey(entity = Attachment2::class, parentColumns = ["id"], childColumns = ["channelId"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.NO_ACTION),
        ForeignKey(entity = Contact::class, parentColumns = ["id"], childColumns = ["contactId"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.NO_ACTION)
    ],
    indices = [Index(value = ["channelId"], name = "index_channel_contact_channelId"), Index(value = ["contactId"], name = "index_channel_contact_contactId")]
)
data class MemberEntry(
    @ColumnInfo(name = "channelId") @JvmField var channelId: String = "",
    @ColumnInfo(name = "contactId") @JvmField var contactId: String = "",
    @ColumnInfo(name = "active") @JvmField var active: Boolean? = null,
    @ColumnInfo(name = "deleted") @JvmField var deleted: Boolean? = null
)
