package app.persistence.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class CacheClearDao {

    /**
     * Deletes the channel row. An unknown id deletes nothing.
     */
    @Query("DELETE FROM $TABLE_CHANNEL WHERE $FIELD_ID IN (:channelId)")
    abstract fun clear(channelId: String)
}
