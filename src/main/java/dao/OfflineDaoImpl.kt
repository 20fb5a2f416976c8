package dao

import app.persistence.dao.*

import android.database.Cursor
import androidx.paging.DataSource
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import app.channel.model.ChannelListItemModelRoom
import app.channel.model.ChannelWithContact
import app.model.Attachment2
import app.model.ChannelMemberItem
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

/** Implementation of [OfflineDao]; the queries are those its annotations give. */
class OfflineDaoImpl(private val database: RoomDatabase) : OfflineDao() {

    override fun isOffline(channelId: String): Single<Boolean> =
        DaoQueries.single(database,
            "SELECT $FIELD_OFFLINE_EXPIRY > strftime('%s', 'now') * 1000 FROM $TABLE_CHANNEL WHERE $FIELD_ID = ?",
            arrayOf(channelId)) { c -> if (c.moveToFirst()) c.getInt(0) != 0 else null }

    override fun findAttachment(id: String): Flowable<Attachment2> =
        DaoQueries.flowable(database, arrayOf(TABLE_ATTACHMENT), "SELECT * FROM $TABLE_ATTACHMENT WHERE $FIELD_ID = ?", arrayOf(id)) { c ->
            if (c.moveToFirst()) EntityAdapters.readAttachment2(c) else null
        }

    override fun membersPaging(channelId: String): DataSource.Factory<Int, ChannelMemberItem> =
        DaoQueries.paged(database,
            "SELECT * FROM $TABLE_CHANNEL_MEMBER" +
                " LEFT JOIN $TABLE_USER ON $TABLE_CHANNEL_MEMBER.$FIELD_USER_ID == $TABLE_USER.$FIELD_ID AND $TABLE_CHANNEL_MEMBER.$FIELD_CHANNEL_ID == $TABLE_USER.$FIELD_CHANNEL_ID" +
                " WHERE $TABLE_CHANNEL_MEMBER.$FIELD_CHANNEL_ID = ?" +
                " ORDER BY $FIELD_NAME ASC",
            arrayOf(channelId), arrayOf(TABLE_CHANNEL_MEMBER, TABLE_USER)) { c ->
            ChannelMemberItem(EntityAdapters.readContact(c), null)
        }

    override fun countMembers(channelId: String): Maybe<Long> =
        DaoQueries.maybe(database, "SELECT COUNT(*) FROM $TABLE_CHANNEL_MEMBER WHERE $FIELD_CHANNEL_ID = ?", arrayOf(channelId)) { c ->
            if (c.moveToFirst()) c.getLong(0) else null
        }

    override fun pagingChannels(query: SupportSQLiteQuery): DataSource.Factory<Int, ChannelListItemModelRoom> =
        DaoQueries.paged(database, query,
            arrayOf("channel", "channel_contact", "message", "contact", "unread_message_count", "channel_pin"), Companion::readChannelListItem)

    override fun clearChannel(channelId: String) {
        DaoQueries.execute(database, "UPDATE $TABLE_CHANNEL SET $FIELD_OFFLINE_EXPIRY = 0 WHERE $FIELD_ID = ?", arrayOf(channelId))
    }

    override fun observeChannels(channelId: String): Flowable<List<ChannelWithContact>> =
        DaoQueries.flowable(database, arrayOf(TABLE_CHANNEL, TABLE_USER),
            "SELECT * FROM $TABLE_CHANNEL" +
                " INNER JOIN $TABLE_USER ON $FIELD_CONTACT_ID = $TABLE_USER.$FIELD_ID" +
                " WHERE $TABLE_CHANNEL.$FIELD_ID IN (?) AND $FIELD_OFFLINE_EXPIRY > strftime('%s', 'now') * 1000",
            arrayOf(channelId)) { c ->
            ArrayList<ChannelWithContact>().also {
                while (c.moveToNext()) it.add(ChannelWithContact(EntityAdapters.readAttachment2(c), EntityAdapters.readContact(c), null))
            }
        }

    override fun updateChannel(id: String, expiry: Long, img: String?) {
        DaoQueries.execute(database,
            "UPDATE $TABLE_CHANNEL SET $FIELD_OFFLINE_EXPIRY = ?, $FIELD_ICON = ? WHERE $TABLE_CHANNEL.$FIELD_ID = ?",
            arrayOf(expiry, img, id))
    }

    companion object {
    /** One row of the channel list query: each entity's columns carry its prefix. */
    @JvmStatic
    fun readChannelListItem(c: Cursor): ChannelListItemModelRoom {
        val message = PrefixedCursor(c, "message_")
        val contact = PrefixedCursor(c, "contact_")
        val messageContact = PrefixedCursor(c, "message_contact_")
        val unread = PrefixedCursor(c, "unread_message_count_")
        val pinned = PrefixedCursor(c, "channel_pin_")
        return ChannelListItemModelRoom(
            EntityAdapters.readAttachment2(PrefixedCursor(c, "channel_")),
            if (message.hasRow()) EntityAdapters.readMessage(message) else null,
            if (unread.hasRow()) EntityAdapters.readUnreadEntry(unread) else null,
            if (contact.hasRow()) EntityAdapters.readContact(contact) else null,
            if (messageContact.hasRow()) EntityAdapters.readContact(messageContact) else null,
            if (pinned.hasRow()) EntityAdapters.readChannelPinned(pinned) else null,
        )
    }
}
}
