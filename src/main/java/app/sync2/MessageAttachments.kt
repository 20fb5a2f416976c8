package app.sync2

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.data.Attachment

/** The attachments of the messages (tables attachment and message_attachment). */
class MessageAttachments(private val database: CoyoDatabase) {

    /** Stores [attachments] and links them to message [messageId]. */
    fun saveForMessage(messageId: String, attachments: List<Attachment>) {
        val dao = database.attachmentDao()
        attachments.forEach { attachment ->
            dao.upsert(attachment)
            database.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO message_attachment (messageId, attachmentId) VALUES (?, ?)", arrayOf<Any?>(messageId, attachment.id))
        }
    }

    /** The attachments of message [messageId] (id and channel). */
    fun getAttachmentsForMessage(messageId: String): List<Attachment> =
        database.query("SELECT a.id, a.channelId FROM attachment a JOIN message_attachment m ON m.attachmentId = a.id WHERE m.messageId = ?",
            arrayOf<Any?>(messageId)).use { c ->
            val list = mutableListOf<Attachment>()
            while (c.moveToNext()) list += Attachment(id = c.getString(0), channelId = c.getString(1))
            list
        }
}
