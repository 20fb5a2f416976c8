package app.sync2

import app.model.Message
import app.sync.model.SyncPosition
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.data.MessagesSyncMarker

/** The messages stored by one sync step. */
data class MessageRecord(val messages: List<Message>)

/**
 * The messages of the channels, over the message, channel and sync-marker DAOs of [database].
 * CoyoDatabase.syncMarkerDao() hands out the one instance (ComposerScope).
 */
abstract class MessageDaoWrapper(private val database: CoyoDatabase) {
    @JvmField
    val dao = database.messageDao()

    @JvmField
    val messageDao = database.messageDao()

    @JvmField
    val channelDao = database.channelDao()

    @JvmField
    val syncMarkerDao = database.sendChannelReadDao2()

    /** The stored sync position of [channelId] (messages_syncmarker), [SyncPosition.initial] when none. */
    open fun getSyncPosition(channelId: String): SyncPosition =
        database.query("SELECT minLastSyncedUpdatedId, maxLastSyncedUpdatedId FROM messages_syncmarker WHERE channelId = ?", arrayOf<Any?>(channelId)).use {
            if (it.moveToFirst()) SyncPosition(it.getLong(1), it.getLong(0)) else SyncPosition.initial()
        }

    /** The newest stored message of [channelId] (id and updatedId only), null when none. */
    open fun getLastMessage(channelId: String): Message? =
        database.query("SELECT id, updatedId FROM message WHERE channelId = ? ORDER BY updatedId DESC LIMIT 1", arrayOf<Any?>(channelId)).use {
            if (it.moveToFirst()) Message(id = it.getString(0), channelId = channelId, updatedId = it.getLong(1)) else null
        }

    /**
     * The position of message [messageId] in the channel's list, newest first (0 is the newest):
     * the number of the channel's messages created after it.
     */
    open fun getMessagePosition(channelId: String, messageId: String): Int =
        database.query("SELECT COUNT(*) FROM message WHERE channelId = ? AND created > (SELECT created FROM message WHERE id = ?)", arrayOf<Any?>(channelId, messageId)).use {
            if (it.moveToFirst()) it.getInt(0) else 0
        }

    /** The id of the [position]-th newest message of the channel (1 is the newest), or null. */
    open fun getUnreadMessageId(channelId: String, position: Int): String? =
        database.query("SELECT id FROM message WHERE channelId = ? ORDER BY created DESC LIMIT 1 OFFSET ?", arrayOf<Any?>(channelId, position - 1)).use {
            if (it.moveToFirst()) it.getString(0) else null
        }

    /**
     * Stores [content] (senders first) and moves the channel's sync position: min to the lowest updatedId (-1 when
     * [reachedEnd], the backward pass found the first message), max to the highest.
     */
    open fun saveMessages(channelId: String, content: List<MessageResponse>, reachedEnd: Boolean): MessageRecord {
        var saved: List<Message> = emptyList()
        database.runInTransaction {
            val contacts = database.contactDao()
            content.mapNotNull { it.contactResponse }.forEach { contacts.upsert(it.toContact()) }
            saved = messageDao.saveMessages(content.map { it.toMessage() })
            saveAttachments(content)
            val old = getSyncPosition(channelId)
            val ids = content.map { it.updatedId }
            val min = if (reachedEnd) -1L else listOfNotNull(old.updatedId.takeIf { old != SyncPosition.initial() && it >= 0 }, ids.minOrNull()).minOrNull() ?: old.updatedId
            val max = listOfNotNull(old.forwardId, ids.maxOrNull()).maxOrNull() ?: 0L
            database.sendChannelReadDao2().upsert(MessagesSyncMarker(channelId, min, max))
        }
        return MessageRecord(saved)
    }

    val attachmentDao = MessageAttachments(database)

    /** Stores the attachments the server sent with [content] (each linked to its message). */
    fun saveAttachments(content: List<MessageResponse>) =
        content.forEach { m -> attachmentDao.saveForMessage(m.id, m.attachmentResponse.orEmpty().map { it.toAttachment(m.channelId) }) }

    /** Stores the senders, then each message with its attachments; returns the stored messages in order. */
    open fun storeMessages(messages: Map<Message, List<com.quaranix.messenger.android.io.persistence.data.Attachment>>, contacts: List<app.model.Contact>): List<Message> {
        var saved: List<Message> = emptyList()
        database.runInTransaction {
            val contactDao = database.contactDao()
            contacts.filter { it.id.isNotEmpty() }.forEach { contactDao.upsert(it) }
            saved = messageDao.saveMessages(messages.keys.toList())
            messages.forEach { (message, attachments) -> attachmentDao.saveForMessage(message.id, attachments) }
        }
        return saved
    }

    /** Wipes every table (the forward-sync mode changed). */
    open fun deleteDbContent() {
        database.clearAllTables()
    }

    /** Stores one message row (replacing a stored one of the same id). */
    open fun insert(message: app.model.Message) {
        messageDao.upsert(message)
    }

    /**
     * Stores a message the user wrote (SENDING) and queues it for the app's outgoing-message queue, which posts it
     * with the channel's finished uploads (the tray's files, those [of] picks): they leave the tray with it.
     */
    open fun send(message: app.model.Message, of: (app.model.UploadItem) -> Boolean = { true }) {
        insert(message)
        val koin = org.koin.core.context.GlobalContext.get()
        val uploads = koin.get<UploadRepository>().let { repository ->
            repository.uploadDraftDao.getByChannelId(message.channelId).filter { it.state == com.quaranix.messenger.android.io.model.UploadState.UPLOADED && of(it) }
                .onEach { repository.fileUploadDao.delete(it.id) }
        }
        koin.get<app.channel.ui.ApiDispatcherRepository>()
            .enqueue(app.channel.ui.MessageWithUploads(message, uploads.map { app.model.UploadWrapper(it, message.id) }))
    }
}
