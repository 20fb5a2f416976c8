/*
 * Room DAO for channel drafts and group items. Drafts are read as a coroutine Flow and bridged to
 * RxJava, and they are written through the base class's upsert.
 */
package app.persistence.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.model.ChannelDraft
import app.model.GroupItem
import app.persistence.BaseDao
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asObservable
import io.reactivex.Flowable

@Dao
abstract class GroupDao2 : BaseDao<ChannelDraft>(1) {

    /**
     * Streams the channel rows that belong to the given group, sorted by display order, and emits
     * again when the table changes.
     */
    @Query("SELECT * FROM $TABLE_CHANNEL WHERE $FIELD_GROUP_ID == :channelId ORDER BY $FIELD_DISPLAY_ORDER")
    abstract fun observeGroups(channelId: String): Flowable<List<GroupItem>>

    /**
     * With IGNORE, a conflicting row is left as it is and no new row is inserted; Room then
     * returns -1 instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAndReturnId(draft: ChannelDraft): Long

    /** The channel's draft as a list of at most one row, again on every change. */
    @Query("SELECT * FROM channel_draft WHERE $FIELD_CHANNEL_ID = :id LIMIT 1")
    abstract fun observeDraftByChannelId(id: String?): Flow<List<ChannelDraft>>

    /**
     * Converts the Flow into an RxJava Observable, so the Observable emits each time the draft
     * list changes.
     */
    fun getByChannelId(channelId: String): Observable<List<ChannelDraft>> =
        observeDraftByChannelId(channelId).asObservable()

    /**
     * Writes through upsert and returns the same instance that was passed in.
     */
    open fun save(draft: ChannelDraft): ChannelDraft {
        upsert(draft)
        return draft
    }
}
