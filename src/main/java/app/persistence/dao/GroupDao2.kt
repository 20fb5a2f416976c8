package app.persistence.dao

import androidx.room.Dao
import androidx.room.Query
import app.channel.model.GroupItem
import od.i_2

@Dao
abstract class GroupDao2 {

    /**
     * Channels whose group id matches, sorted by display order.
     */
    @Query("SELECT * FROM $TABLE_CHANNEL WHERE $FIELD_GROUP_ID == :channelId ORDER BY $FIELD_DISPLAY_ORDER")
    abstract fun observeGroups(channelId: String): i_2<List<GroupItem>>
}
