/*
 * Room DAO that counts a channel's voice messages, attachments, locations and contacts in one row.
 */
package app.persistence.dao

import androidx.room.Dao
import androidx.room.Query
import app.persistence.BaseDao
import entity.LatestFiles

@Dao
abstract class ProfileDao : BaseDao<LatestFiles>(1) {

    @Query(
        "SELECT (SELECT COUNT(*) FROM voice_message WHERE channel_id = :channelId) as audio," +
                " (SELECT COUNT(*) FROM attachment WHERE channel_id = :channelId) as files," +
                " (SELECT COUNT(*) FROM location WHERE channel_id = :channelId) as location," +
                " (SELECT COUNT(*) FROM contact WHERE channel_id = :channelId) as contact"
    )
    /**
     * The channelId is bound in each of the four subqueries. Their aliases name the LatestFiles
     * fields they fill, and each count is 0 when the channel has no rows of that kind.
     */
    abstract suspend fun getLatestFiles(channelId: String): LatestFiles?
}
