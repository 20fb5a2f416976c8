package app.persistence.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class UnreadCountDao {

    /**
     * Counts unread, non-deleted messages in the channel sent by anyone except userId.
     */
    @Query("SELECT COUNT(*) FROM $TABLE_MESSAGE WHERE $FIELD_CHANNEL_ID = :channelId AND $FIELD_USER_ID != :userId AND $FIELD_DELETED = 0 AND $FIELD_READ == 0")
    abstract suspend fun countUnread(channelId: String, userId: String): Int

    /** Stores the link an external file resolved to as the attachment's download URL. */
    @Query("UPDATE $TABLE_ATTACHMENT SET downloadUrl = :downloadUrl WHERE $FIELD_ID = :attachmentId")
    abstract fun updateDownloadUrl(attachmentId: String, downloadUrl: String): Int
}
