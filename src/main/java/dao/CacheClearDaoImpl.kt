/*
 * Maintains the channel table and the rows that hang off it, mapping channel rows to Attachment2
 * through EntityAdapters. Single reads, reactive streams and paged sources run SELECTs on channel
 * and differ in the wrapper DaoQueries builds. The table names passed with each query are the ones
 * whose changes make a stream or pager re-query. deleteChannel clears the dependent tables in
 * CHANNEL_ROWS before the channel row itself, inside one inTransaction call.
 */
package dao

import app.persistence.dao.*

import androidx.room.RoomDatabase
import androidx.paging.DataSource
import androidx.sqlite.db.SupportSQLiteQuery
import app.channel.model.ChannelListItemModelRoom
import app.channel.model.ChannelWithContactsModel
import app.model.Attachment2
import app.model.ChannelMemberItem
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

/** Implementation of [CacheClearDao] over the messenger schema (see CoyoDatabase_Impl). */
class CacheClearDaoImpl(private val database: RoomDatabase) : CacheClearDao() {
    /**
     * Conflicting inserts are skipped so that upsert can spot an existing row by an insert result
     * of -1.
     */
    private val insertionAdapter = EntityAdapters.insertAttachment2(database, "OR IGNORE")
    private val updateAdapter = EntityAdapters.updateAttachment2(database)

    override fun insert(entity: Attachment2): Long =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnId(entity) }

    override fun insertAll(entities: List<Attachment2>): List<Long> =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnIdsList(entities) }

    override fun update(entity: Attachment2) {
        DaoQueries.inTransaction(database) { updateAdapter.handle(entity) }
    }

    override fun updateAll(entities: List<Attachment2>) {
        DaoQueries.inTransaction(database) { updateAdapter.handleMultiple(entities) }
    }

    override fun upsert(entity: Attachment2): Any? = DaoQueries.inTransaction(database) {
        if (insert(entity) == -1L) update(entity)
        entity
    }

    override fun upsertAll(entities: List<Attachment2>): List<Attachment2> =
        DaoQueries.inTransaction(database) { entities.forEach { upsert(it) }; entities }

    override fun clear(channelId: String) {
        // Deletes only the channel row; rows in the CHANNEL_ROWS tables are untouched here, unlike
        // in deleteChannel.
        DaoQueries.execute(database, "DELETE FROM channel WHERE id IN (?)", arrayOf(channelId))
    }

    override fun findChannel(channelId: String): Attachment2? =
        DaoQueries.first(database, "SELECT * FROM channel WHERE id = ?", arrayOf(channelId), EntityAdapters::readAttachment2)

    /**
     * Emits a list of zero or one channel, empty while the id has no row, and emits again whenever
     * the channel table changes.
     */
    override fun observeChannel(channelId: String): io.reactivex.Observable<List<Attachment2>> =
        DaoQueries.flowable(database, arrayOf("channel"), "SELECT * FROM channel WHERE id = ?", arrayOf(channelId)) { c ->
            val rows = ArrayList<Attachment2>()
            while (c.moveToNext()) rows.add(EntityAdapters.readAttachment2(c))
            rows as List<Attachment2>
        }.toObservable()

    /**
     * Also observes channel_contact, contact and channel_pin, so a member or pin change re-runs
     * the mapper, which reads the contacts and the pin afresh each time.
     */
    override fun queryChannelWithAllContacts(channelId: String): Flowable<ChannelWithContactsModel> =
        DaoQueries.flowable(database, arrayOf("channel", "channel_contact", "contact", "channel_pin"),
            "SELECT * FROM channel WHERE id = ?", arrayOf(channelId)) { c ->
            if (!c.moveToFirst()) return@flowable null
            val channel = EntityAdapters.readAttachment2(c)
            ChannelWithContactsModel(
                channel,
                DaoQueries.list(database, CONTACTS_OF_CHANNEL, arrayOf(channelId), EntityAdapters::readContact),
                DaoQueries.first(database, "SELECT * FROM channel_pin WHERE channelId = ?", arrayOf(channelId), EntityAdapters::readChannelPinned),
            )
        }

    /**
     * The caller supplies the whole query. The listed tables are what invalidate the pages, and
     * each row goes through OfflineDaoImpl.readChannelListItem.
     */
    override fun getChannelsPagedRaw(query: SupportSQLiteQuery): DataSource.Factory<Int, ChannelListItemModelRoom> =
        DaoQueries.paged(database, query, arrayOf("channel", "message", "contact", "unread_message_count", "channel_pin"),
            OfflineDaoImpl::readChannelListItem)

    override fun getChannelContacts(channelId: String): DataSource.Factory<Int, ChannelMemberItem> {
        // Looked up once, when the first row is mapped, and then shared by every member item; null
        // if the channel has no row.
        val channel by lazy { findChannelOrNull(channelId) } // read by the pager, off the main thread
        // NOCASE ordering puts lastName adams before Baker, where plain binary order would put
        // Baker first; firstName breaks ties.
        return DaoQueries.paged(database, "$CONTACTS_OF_CHANNEL ORDER BY contact.lastName COLLATE NOCASE, contact.firstName COLLATE NOCASE",
            arrayOf(channelId), arrayOf("channel_contact", "contact")) { c -> ChannelMemberItem(EntityAdapters.readContact(c), channel) }
    }

    /**
     * The Single and Maybe variants share this query; the mapper yields null when the id has no
     * row.
     */
    override fun getChannel(channelId: String): Single<Attachment2> =
        DaoQueries.single(database, "SELECT * FROM channel WHERE id = ?", arrayOf(channelId)) { c ->
            if (c.moveToFirst()) EntityAdapters.readAttachment2(c) else null
        }

    override fun getChannelById(channelId: String): Maybe<Attachment2> =
        DaoQueries.maybe(database, "SELECT * FROM channel WHERE id = ?", arrayOf(channelId)) { c ->
            if (c.moveToFirst()) EntityAdapters.readAttachment2(c) else null
        }

    /**
     * Runs on subscription; the emitted Int is what the final channel DELETE returns.
     */
    override fun deleteChannel(channelId: String): Flowable<Int> = Flowable.fromCallable {
        DaoQueries.inTransaction(database) {
            val args = arrayOf<Any?>(channelId)
            // Table names come only from the fixed CHANNEL_ROWS list, so the interpolated SQL is
            // limited to those names.
            for (table in CHANNEL_ROWS) {
                DaoQueries.execute(database, "DELETE FROM `$table` WHERE channelId = ?", args)
            }
            // Runs last, after the dependent rows are gone.
            DaoQueries.execute(database, "DELETE FROM channel WHERE id = ?", args)
        }
    }

    /**
     * TOTAL sums the count column over matching rows and yields 0.0 rather than NULL when none
     * match, so getInt reads 0 for an unknown channel or contact.
     */
    override fun getUnreadCount(channelId: String, contactId: String): Flowable<Int> =
        DaoQueries.flowable(database, arrayOf("unread_message_count"),
            "SELECT TOTAL(count) FROM unread_message_count WHERE channelId = ? AND contactId = ?", arrayOf(channelId, contactId)) { c ->
            if (c.moveToFirst()) c.getInt(0) else 0
        }

    /**
     * Overwrites the channel's updated value with [updated] and returns what execute reports.
     */
    override fun touch(channelId: String, updated: Long): Int =
        DaoQueries.execute(database, "UPDATE channel SET updated = ? WHERE id = ?", arrayOf(updated, channelId))

    override fun unpin(channelId: String): Int =
        DaoQueries.execute(database, "DELETE FROM channel_pin WHERE channelId = ?", arrayOf(channelId))

    private fun findChannelOrNull(channelId: String): Attachment2? =
        DaoQueries.first(database, "SELECT * FROM channel WHERE id = ?", arrayOf(channelId), EntityAdapters::readAttachment2)

    private companion object {
        // Ends in its WHERE clause with no ORDER BY, so getChannelContacts can append one.
        const val CONTACTS_OF_CHANNEL = "SELECT contact.* FROM contact INNER JOIN channel_contact ON channel_contact.contactId = contact.id WHERE channel_contact.channelId = ?"

        /** Tables whose rows belong to one channel; their keys block or follow the channel row. */
        val CHANNEL_ROWS = arrayOf("channel_contact", "channel_draft", "channel_pin", "send_channel_read",
            "unread_message_count", "attachment_upload", "messages_syncmarker", "message")
    }
}
