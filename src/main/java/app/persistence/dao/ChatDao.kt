/*
 * Room DAO over the likes table joined to users, which counts or pages the likes that other users
 * made on one message.
 */
package app.persistence.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query
import app.channel.model.LikeUser

@Dao
abstract class ChatDao {

    @Query("SELECT COUNT(*) FROM $TABLE_LIKES WHERE $FIELD_MESSAGE_ID = :channelId AND $FIELD_USER_ID != :userId")
    abstract suspend fun countChat(channelId: String, userId: String): Int

    /**
     * The constant 0 column fills LikeUser's typing field on every row. Because of the LEFT JOIN,
     * likes with no matching user row are still listed, oldest first, just as countChat counts
     * them.
     */
    @Query(
        "SELECT *, 0 as $FIELD_TYPING" + // fake typing parameter
                " FROM $TABLE_LIKES LEFT JOIN $TABLE_USER" +
                " ON " + TABLE_Like_User_Field + " = " + FIELD_USER_ID +
                " WHERE $FIELD_MESSAGE_ID = :channelId AND $FIELD_USER_ID != :userId" +
                " ORDER BY $FIELD_CREATED ASC"
    )
    abstract fun chatPaging(channelId: String, userId: String): DataSource.Factory<Int, LikeUser>
}
