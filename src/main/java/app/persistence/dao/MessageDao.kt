/*
 * Data access for chat messages. saveMessages upserts a batch and returns the list it was given;
 * the other members count, look up, stream and page messages as blocking calls, suspend calls,
 * Flowable, Single, Flow or paged sources. Message, MessageItem and MessageRow here are all
 * aliases of app.model.Message; because the alias MessageItem shadows app.model.MessageItem,
 * getMessagesWithAttachments names that separate type in full.
 */
package app.persistence.dao

import androidx.paging.DataSource
import androidx.sqlite.db.SupportSQLiteQuery
import app.persistence.BaseDao
import com.quaranix.messenger.android.io.persistence.data.MessageFilter
import kotlinx.coroutines.flow.Flow
import app.model.Message
import app.model.Message as MessageItem
import app.model.Message as MessageRow
import io.reactivex.Flowable
import io.reactivex.Single

abstract class MessageDao : BaseDao<Message>(1) {
    /** Stores the messages (insert, or update of a stored row) and returns them. */
    open fun saveMessages(messages: List<Message>): List<Message> {
        upsertAll(messages)
        return messages
    }

    abstract fun countMessages(channelId: String?): Int

    abstract fun deleteMessages(channelId: String?)

    abstract fun fetchMessageId(channelId: String?, clientId: String?, createdAt: Long): Flowable<String>

    abstract fun observeThreadMessageIds(threadId: String?): Flowable<List<Long>>

    abstract suspend fun fetchThreadMessageIds(threadId: String?): List<Long>

    abstract fun findMessage(messageId: String?): MessageItem?

    abstract fun findLatestMessage(channelId: String?): MessageItem?

    abstract fun observeLatestMessageId(threadId: String?, senderId: String?): Flowable<Long>

    /**
     * A Single emits one value and completes, unlike the Flowable streams of the other id queries.
     */
    abstract fun observeMessageCount(threadId: String?, senderId: String?): Single<Int>

    abstract suspend fun listMessages(filter: MessageFilter?): List<Message>

    abstract fun markRead(channelId: String?)

    abstract fun observeUnreadCount(): Flow<Int>

    /**
     * Takes a SupportSQLiteQuery built by the caller; its rows map to app.model.Message.
     */
    abstract fun pageMessages(query: SupportSQLiteQuery?): DataSource.Factory<Int, MessageRow>

    /** The rows of [query] (message, sender and attachment columns prefixed message_, contact_, attachment_), paged. */
    open fun getMessagesWithAttachments(query: SupportSQLiteQuery): DataSource.Factory<Int, app.model.MessageItem> =
        throw UnsupportedOperationException("getMessagesWithAttachments needs MessageDaoImpl")
}
