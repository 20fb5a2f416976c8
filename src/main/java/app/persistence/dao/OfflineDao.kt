/*
 * Room DAO for channel offline state, attachments and members. A channel counts as offline while
 * its stored expiry, in milliseconds, is later than now. updateChannel sets that expiry,
 * clearChannel resets it to 0, and isOffline and observeChannels compare it with SQLite's clock.
 */
package app.persistence.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteQuery
import app.model.Attachment2
import app.channel.model.ChannelListItemModelRoom
import app.model.ChannelMemberItem
import app.channel.model.ChannelWithContact
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
abstract class OfflineDao {

    // Offline expiry is stored in milliseconds, compared against the current time
    @Query(
        "SELECT $FIELD_OFFLINE_EXPIRY > strftime('%s', 'now') * 1000" +
                " FROM $TABLE_CHANNEL" +
                " WHERE $FIELD_ID = :channelId"
    )
    /**
     * strftime('%s','now') gives seconds, so multiplying by 1000 matches the millisecond expiry;
     * for example, expiry 5,000 against now 4 s (4,000 ms) gives true. With no row for the id,
     * Room's Single fails with an empty-result error.
     */
    abstract fun isOffline(
        channelId: String
    ): Single<Boolean>

    /**
     * Emits the attachment again on each table change; while no row matches, it emits nothing.
     */
    @Query("SELECT * FROM $TABLE_ATTACHMENT WHERE $FIELD_ID = :id")
    abstract fun findAttachment(id: String): Flowable<Attachment2>

    /**
     * The user join needs both user id and channel id to match; members without such a user row
     * still appear with null user columns, ordered by name.
     */
    @Query(
        "SELECT * FROM $TABLE_CHANNEL_MEMBER" +
                " LEFT JOIN $TABLE_USER ON $TABLE_CHANNEL_MEMBER.$FIELD_USER_ID == $TABLE_USER.$FIELD_ID AND $TABLE_CHANNEL_MEMBER.$FIELD_CHANNEL_ID == $TABLE_USER.$FIELD_CHANNEL_ID" +
                " WHERE $TABLE_CHANNEL_MEMBER.$FIELD_CHANNEL_ID = :channelId" +
                " ORDER BY $FIELD_NAME ASC"
    )
    /**
     * Room narrows the SELECT * to the columns that ChannelMemberItem maps.
     */
    @RewriteQueriesToDropUnusedColumns
    abstract fun membersPaging(channelId: String): DataSource.Factory<Int, ChannelMemberItem>

    /**
     * Counts the members of the channel, including any without a user row.
     */
    @Query("SELECT COUNT(*) FROM $TABLE_CHANNEL_MEMBER WHERE $FIELD_CHANNEL_ID = :channelId")
    abstract fun countMembers(channelId: String): Maybe<Long>

    /**
     * The raw query must return the columns of ChannelListItemModelRoom; observedEntities decides
     * which table changes invalidate the pages.
     */
    @Transaction
    @RawQuery(observedEntities = [ChannelListItemModelRoom::class])
    abstract fun pagingChannels(query: SupportSQLiteQuery): DataSource.Factory<Int, ChannelListItemModelRoom>

    @Query(
        "UPDATE " + TABLE_CHANNEL +
                " SET $FIELD_OFFLINE_EXPIRY = 0" +
                " WHERE $FIELD_ID = :channelId"
    )
    /**
     * Setting expiry to 0 makes isOffline false afterwards, because 0 is never greater than the
     * current time in milliseconds.
     */
    abstract fun clearChannel(channelId: String)

    @RewriteQueriesToDropUnusedColumns
    @Query(
        "SELECT * FROM $TABLE_CHANNEL" +
                " INNER JOIN $TABLE_USER ON $FIELD_CONTACT_ID = $TABLE_USER.$FIELD_ID" +
                " WHERE $TABLE_CHANNEL.$FIELD_ID IN (:channelId) AND $FIELD_OFFLINE_EXPIRY > strftime('%s', 'now') * 1000"
    )
    /**
     * IN with one bound string works as equality. Channels without a matching user, and channels
     * whose expiry has passed, are left out of each emission.
     */
    abstract fun observeChannels(channelId: String): Flowable<List<ChannelWithContact>>

    @Query(
        "UPDATE $TABLE_CHANNEL" +
                " SET $FIELD_OFFLINE_EXPIRY = :expiry, $FIELD_ICON = :img" +
                " WHERE $TABLE_CHANNEL.$FIELD_ID = :id"
    )
    /**
     * Sets the expiry and the icon together; a null img stores NULL.
     */
    abstract fun updateChannel(id: String, expiry: Long, img: String?)
}
