/*
 * Room DAO with suspend queries over messages of one channel. It loads, counts and updates
 * messages, and it also counts messages whose outgoing entry has status 0.
 */
package app.persistence.dao

import androidx.room.Dao
import androidx.room.Query
import app.persistence.BaseDao
import entity.PollAnswer

@Dao
abstract class MessageDao2 : BaseDao<PollAnswer>(1) {

    @Query("SELECT * FROM $TABLE_MESSAGE WHERE $FIELD_CHANNEL_ID = :channelId")
    abstract suspend fun loadMessages(channelId: String): List<PollAnswer>

    /**
     * When several messages match, Room returns only the first row; it returns null when none
     * match.
     */
    @Query("SELECT * FROM $TABLE_MESSAGE WHERE $FIELD_READ = :read AND $FIELD_CHANNEL_ID = :channelId")
    abstract suspend fun loadMessage(channelId: String, read: Boolean): PollAnswer?

    @Query("SELECT COUNT(*) FROM $TABLE_MESSAGE INNER JOIN $TABLE_OUTGOING_MESSAGE ON $FIELD_ID == $FIELD_MESSAGE_ID WHERE $FIELD_CHANNEL_ID = :channelId AND $FIELD_STATUS = 0")
    abstract suspend fun countPending(channelId: String): Int

    /**
     * A message is changed only when both its id and its channel match; otherwise no rows are
     * updated.
     */
    @Query("UPDATE $TABLE_MESSAGE SET $FIELD_STATUS = :status WHERE $FIELD_ID = :messageId AND $FIELD_CHANNEL_ID = :channelId")
    abstract suspend fun updateStatus(channelId: String, messageId: String, status: Int)

    /**
     * Counts the messages of the channel whose read flag equals read.
     */
    @Query("SELECT COUNT(*) FROM $TABLE_MESSAGE WHERE $FIELD_CHANNEL_ID = :channelId AND $FIELD_READ = :read")
    abstract suspend fun countMessages(channelId: String, read: Boolean): Int

    /**
     * Writes the pin flag and the error text in one statement; a null text stores NULL.
     */
    @Query("UPDATE $TABLE_MESSAGE SET $FIELD_CHANNEL_PIN = :pinned, $FIELD_ERROR_MESSAGE = :text WHERE $FIELD_CHANNEL_ID = :channelId AND $FIELD_ID = :messageId")
    abstract suspend fun updateMessage(channelId: String, messageId: String, pinned: Boolean, text: String?)
}
