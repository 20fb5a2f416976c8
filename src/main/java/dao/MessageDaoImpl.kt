package dao

import app.persistence.dao.*

import androidx.paging.DataSource
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import app.model.Message
import com.quaranix.messenger.android.io.persistence.data.MessageFilter
import io.reactivex.Flowable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow

/** Implementation of [MessageDao] over the messenger schema (see CoyoDatabase_Impl). */
class MessageDaoImpl(private val database: RoomDatabase) : MessageDao() {
    private val insertionAdapter = EntityAdapters.insertMessage(database, "OR IGNORE")
    private val updateAdapter = EntityAdapters.updateMessage(database)
    private val messageTables = arrayOf("message")

    override fun insert(entity: Message): Long =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnId(entity) }

    override fun insertAll(entities: List<Message>): List<Long> =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnIdsList(entities) }

    override fun update(entity: Message) {
        DaoQueries.inTransaction(database) { updateAdapter.handle(entity) }
    }

    override fun updateAll(entities: List<Message>) {
        DaoQueries.inTransaction(database) { updateAdapter.handleMultiple(entities) }
    }

    override fun upsert(entity: Message): Any? = DaoQueries.inTransaction(database) {
        if (insert(entity) == -1L) update(entity)
        entity
    }

    override fun upsertAll(entities: List<Message>): List<Message> =
        DaoQueries.inTransaction(database) { entities.forEach { upsert(it) }; entities }

    override fun countMessages(channelId: String?): Int =
        DaoQueries.number(database, "SELECT COUNT(*) FROM message WHERE channelId = ? AND deleted = 0", arrayOf(channelId)).toInt()

    override fun deleteMessages(channelId: String?) {
        DaoQueries.execute(database, "DELETE FROM message WHERE channelId = ?", arrayOf(channelId))
    }

    /** The local id of the message the client sent (local id or server id) at [createdAt]. */
    override fun fetchMessageId(channelId: String?, clientId: String?, createdAt: Long): Flowable<String> =
        DaoQueries.flowable(database, messageTables,
            "SELECT id FROM message WHERE channelId = ? AND (id = ? OR serverId = ?) AND created = ?",
            arrayOf(channelId, clientId, clientId, createdAt)) { c -> if (c.moveToFirst()) c.getString(0) else null }

    override fun observeThreadMessageIds(threadId: String?): Flowable<List<Long>> =
        DaoQueries.flowable(database, messageTables, THREAD_UPDATE_IDS, arrayOf(threadId)) { c ->
            ArrayList<Long>().also { while (c.moveToNext()) it.add(c.getLong(0)) }
        }

    override suspend fun fetchThreadMessageIds(threadId: String?): List<Long> =
        DaoQueries.suspending(database, THREAD_UPDATE_IDS, arrayOf(threadId)) { c ->
            ArrayList<Long>().also { while (c.moveToNext()) it.add(c.getLong(0)) }
        }

    override fun findMessage(messageId: String?): Message? =
        DaoQueries.first(database, "SELECT * FROM message WHERE id = ?", arrayOf(messageId), EntityAdapters::readMessage)

    override fun findLatestMessage(channelId: String?): Message? =
        DaoQueries.first(database, "SELECT * FROM message WHERE channelId = ? ORDER BY created DESC LIMIT 1", arrayOf(channelId), EntityAdapters::readMessage)

    /** The highest update id among the messages of others in the channel. */
    override fun observeLatestMessageId(threadId: String?, senderId: String?): Flowable<Long> =
        DaoQueries.flowable(database, messageTables,
            "SELECT MAX(updatedId) FROM message WHERE channelId = ? AND (contact IS NULL OR contact != ?)",
            arrayOf(threadId, senderId)) { c -> if (c.moveToFirst() && !c.isNull(0)) c.getLong(0) else null }

    override fun observeMessageCount(threadId: String?, senderId: String?): Single<Int> =
        DaoQueries.single(database, "SELECT COUNT(*) FROM message WHERE channelId = ? AND contact = ? AND deleted = 0",
            arrayOf(threadId, senderId)) { c -> if (c.moveToFirst()) c.getInt(0) else 0 }

    override suspend fun listMessages(filter: MessageFilter?): List<Message> {
        val f = filter ?: return emptyList()
        return DaoQueries.suspending(database, "SELECT * FROM message WHERE channelId = ? AND created < ? ORDER BY created DESC LIMIT ?",
            arrayOf(f.channelId, f.before, f.limit)) { c ->
            ArrayList<Message>().also { while (c.moveToNext()) it.add(EntityAdapters.readMessage(c)) }
        }
    }

    /** Sets the channel's unread counts to zero. */
    override fun markRead(channelId: String?) {
        DaoQueries.execute(database, "UPDATE unread_message_count SET count = 0 WHERE channelId = ?", arrayOf(channelId))
    }

    override fun observeUnreadCount(): Flow<Int> =
        DaoQueries.flow(database, arrayOf("unread_message_count"), "SELECT TOTAL(count) FROM unread_message_count", emptyArray()) { c ->
            if (c.moveToFirst()) c.getInt(0) else 0
        }

    override fun pageMessages(query: SupportSQLiteQuery?): DataSource.Factory<Int, Message> =
        DaoQueries.paged(database, query!!, messageTables, EntityAdapters::readMessage)

    override fun getMessagesWithAttachments(query: SupportSQLiteQuery): DataSource.Factory<Int, app.model.MessageItem> =
        DaoQueries.paged(database, query, arrayOf("message", "contact", "message_attachment", "attachment")) { c ->
            app.model.MessageItem(
                EntityAdapters.readMessage(PrefixedCursor(c, "message_")),
                PrefixedCursor(c, "contact_").let { if (it.hasRow()) EntityAdapters.readContact(it) else null },
                PrefixedCursor(c, "attachment_").let { if (it.hasRow()) EntityAdapters.readAttachment(it) else null })
        }

    companion object {
        @JvmField
        val marker = 0
        private const val THREAD_UPDATE_IDS = "SELECT updatedId FROM message WHERE channelId = ? ORDER BY updatedId"
    }
}
