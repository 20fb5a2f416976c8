package app.persistence.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.paging.DataSource
import androidx.sqlite.db.SupportSQLiteQuery
import app.channel.model.ChannelListItemModelRoom
import app.channel.model.ChannelWithContactsModel
import app.model.Attachment2
import app.model.ChannelMemberItem
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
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

    /** The channel, again on every change of it. */
    abstract fun observeChannel(channelId: String): io.reactivex.Observable<List<Attachment2>>

    /** The channel with the contacts of its members and its pin, again on every change. */
    abstract fun queryChannelWithAllContacts(channelId: String): Flowable<ChannelWithContactsModel>

    /** Rows of the channel list; [query] selects the prefixed columns of ChannelListItemModelRoom. */
    abstract fun getChannelsPagedRaw(query: SupportSQLiteQuery): DataSource.Factory<Int, ChannelListItemModelRoom>

    abstract fun getChannelContacts(channelId: String): DataSource.Factory<Int, ChannelMemberItem>

    abstract fun getChannel(channelId: String): Single<Attachment2>

    abstract fun getChannelById(channelId: String): Maybe<Attachment2>

    /** Deletes the channel with its members, draft, pin, unread counts and messages; emits the rows deleted. */
    abstract fun deleteChannel(channelId: String): Flowable<Int>

    /** The unread count of [contactId] in the channel, again on every change. */
    abstract fun getUnreadCount(channelId: String, contactId: String): Flowable<Int>

    abstract fun unpin(channelId: String): Int

    /** Marks the channel changed (its updated time is now), so every observer of it reloads. */
    open fun update(channelId: String): Int = touch(channelId, System.currentTimeMillis())

    abstract fun touch(channelId: String, updated: Long): Int
}
