/*
 * Keeps a channel both as a Room row of table channel and as a Parcelable. The admins column is
 * read into memberIds, and joinIds and splitIds turn that list into comma-joined text and back.
 * The Parcel writer and the CREATOR reader must handle the same nine fields in the same order,
 * with the nullable ones going through writeValue and readValue.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A channel. Row of table `channel`; its `admins` column ([memberIds]) holds the admins' user ids joined by commas (schema 33, see CoyoDatabase_Impl).
 */
@Entity(
    tableName = "channel"
)
data class Attachment2(
    @PrimaryKey @ColumnInfo(name = "id") @JvmField var id: String = "",
    @ColumnInfo(name = "type") @JvmField var type: String? = null,
    @ColumnInfo(name = "name") @JvmField var name: String? = null,
    @ColumnInfo(name = "updated") @JvmField var updated: Long? = null,
    @ColumnInfo(name = "updatedId") @JvmField var updatedId: Long = 0L,
    @ColumnInfo(name = "message") @JvmField var messageId: String? = null,
    @ColumnInfo(name = "admins") @JvmField var memberIds: List<String>? = null,
    @ColumnInfo(name = "deleted") @JvmField var deleted: Boolean? = null,
    @ColumnInfo(name = "muted") @JvmField var muted: Boolean? = null
) : android.os.Parcelable {

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(name)
        // writeValue tags the value's type and can carry null, which writeLong cannot; updatedId
        // is non-null and goes through writeLong instead.
        dest.writeValue(updated)
        dest.writeLong(updatedId)
        dest.writeString(messageId)
        // The list is copied into an ArrayList so writeValue writes it as a list; readValue then
        // returns a list for the unchecked cast in createFromParcel.
        dest.writeValue(memberIds?.let { ArrayList(it) })
        dest.writeValue(deleted)
        dest.writeValue(muted)
    }

    /**
     * A null flag reads as false.
     */
    val isMuted: Boolean get() = muted == true
    val isDeleted: Boolean get() = deleted == true
    /** An archived channel is closed for writing: the channel row's deleted flag. */
    val archived: Boolean? get() = deleted
    /**
     * This also reads the deleted flag, so locked and archived always hold the same value.
     */
    val locked: Boolean? get() = deleted

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<Attachment2> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: android.os.Parcel): Attachment2 {
                // readValue needs a class loader to rebuild values, and this class's own loader is
                // passed.
                val loader = Attachment2::class.java.classLoader
                return Attachment2(
                    id = source.readString() ?: "", type = source.readString(), name = source.readString(),
                    updated = source.readValue(loader) as Long?, updatedId = source.readLong(),
                    messageId = source.readString(), memberIds = source.readValue(loader) as List<String>?,
                    deleted = source.readValue(loader) as Boolean?, muted = source.readValue(loader) as Boolean?
                )
            }

            override fun newArray(size: Int): Array<Attachment2?> = arrayOfNulls(size)
        }

        /** No channel. */
        @JvmField
        val EMPTY = Attachment2("")

        /** An empty channel, used where a list row has no channel yet. */
        operator fun invoke(): Attachment2 = Attachment2("")

        /**
         * Builds a new instance on each call, unlike the shared EMPTY, whose var fields are seen
         * by every holder.
         */
        @JvmStatic
        fun createDefault(): Attachment2 = Attachment2("")

        /** The stored text of the member id list. */
        @JvmStatic
        fun joinIds(ids: List<String>?): String? = ids?.joinToString(",")

        /**
         * Inverse of joinIds: null stays null, an empty text gives an empty list, and "a,b" gives
         * [a, b]. An id that holds a comma comes back as two ids.
         */
        @JvmStatic
        fun splitIds(text: String?): List<String>? =
            text?.let { t -> if (t.isEmpty()) emptyList() else t.split(",") }
    }
}
