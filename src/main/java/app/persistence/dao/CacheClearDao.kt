package app.persistence.dao

import androidx.room.Dao
import androidx.room.Query
import app.model.Attachment2
import app.persistence.BaseDao

@Dao
abstract class CacheClearDao : BaseDao<Attachment2>(1) {

    /**
     * Deletes the channel row. An unknown id deletes nothing.
     */
    @Query("DELETE FROM $TABLE_CHANNEL WHERE $FIELD_ID IN (:channelId)")
    abstract fun clear(channelId: String)

    /** Stores the channel (insert, or update of the stored row) and returns its id. */
    open fun save(channel: Attachment2): String {
        upsert(channel)
        return channel.id
    }

    @Query("SELECT * FROM $TABLE_CHANNEL WHERE $FIELD_ID = :channelId")
    abstract fun findChannel(channelId: String): Attachment2?
}
