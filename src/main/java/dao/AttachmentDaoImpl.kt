/*
 * Reads and writes attachment rows with raw SQL through DaoQueries, mapping rows through
 * EntityAdapters. Messages reach their attachments through the message_attachment link table, so
 * every per-message query joins or filters on it. Writes go through DaoQueries.inTransaction.
 * Upsert builds on insert and update, so a batch upsert runs as one transaction around many single
 * upserts.
 */
package dao

import app.persistence.dao.*

import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.persistence.data.Attachment

/** Implementation of [AttachmentDao] over the messenger schema (see CoyoDatabase_Impl). */
class AttachmentDaoImpl(private val database: RoomDatabase) : AttachmentDao() {
    /**
     * Conflicting inserts are skipped rather than failing, which is what lets upsert detect an
     * existing row.
     */
    private val insertionAdapter = EntityAdapters.insertAttachment(database, "OR IGNORE")
    private val updateAdapter = EntityAdapters.updateAttachment(database)

    override fun insert(entity: Attachment): Long =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnId(entity) }

    override fun insertAll(entities: List<Attachment>): List<Long> =
        DaoQueries.inTransaction(database) { insertionAdapter.insertAndReturnIdsList(entities) }

    override fun update(entity: Attachment) {
        DaoQueries.inTransaction(database) { updateAdapter.handle(entity) }
    }

    override fun updateAll(entities: List<Attachment>) {
        DaoQueries.inTransaction(database) { updateAdapter.handleMultiple(entities) }
    }

    /**
     * An insert result of -1 is taken as the ignored-conflict case, and the row is then updated in
     * place. The entity itself is returned either way.
     */
    override fun upsert(entity: Attachment): Any? = DaoQueries.inTransaction(database) {
        if (insert(entity) == -1L) update(entity)
        entity
    }

    /**
     * Returns the same list it was given, after upserting each element in order.
     */
    override fun upsertAll(entities: List<Attachment>): List<Attachment> =
        DaoQueries.inTransaction(database) { entities.forEach { upsert(it) }; entities }

    override suspend fun removeAttachments(messageId: String?) {
        // Only attachment rows are removed; this statement does not delete the message_attachment
        // links of the message.
        DaoQueries.suspendingExecute(database, "DELETE FROM attachment WHERE id IN (SELECT attachmentId FROM message_attachment WHERE messageId = ?)", arrayOf(messageId))
    }

    /** Attachments of the message not downloaded yet. */
    override fun countPending(messageId: String?): Int =
        DaoQueries.number(database, "SELECT COUNT(*) FROM attachment INNER JOIN message_attachment ON message_attachment.attachmentId = attachment.id WHERE message_attachment.messageId = ? AND attachment.localUri IS NULL", arrayOf(messageId)).toInt()

    /**
     * Counts link rows, so it counts every attachment linked to the message whether or not it is
     * downloaded.
     */
    override fun countAttachments(messageId: String?): Int =
        DaoQueries.number(database, "SELECT COUNT(*) FROM message_attachment WHERE messageId = ?", arrayOf(messageId)).toInt()

    /**
     * Only the first row is mapped; the result is null when the id has no row.
     */
    override suspend fun loadAttachment(id: String?): Attachment? =
        DaoQueries.suspending(database, "SELECT * FROM attachment WHERE id = ?", arrayOf(id)) { c -> if (c.moveToFirst()) EntityAdapters.readAttachment(c) else null }

    /**
     * mediaId is matched against both serverId and fileId; if several rows match, only the first
     * one returned is used.
     */
    override suspend fun findAttachment(mediaId: String?): Attachment? =
        DaoQueries.suspending(database, "SELECT * FROM attachment WHERE serverId = ? OR fileId = ?", arrayOf(mediaId, mediaId)) { c -> if (c.moveToFirst()) EntityAdapters.readAttachment(c) else null }

    override fun listAttachments(messageId: String?): List<Attachment> =
        DaoQueries.list(database, "SELECT attachment.* FROM attachment INNER JOIN message_attachment ON message_attachment.attachmentId = attachment.id WHERE message_attachment.messageId = ?", arrayOf(messageId), EntityAdapters::readAttachment)

    /**
     * Loads the whole table into memory at once.
     */
    override suspend fun listAll(): List<Attachment> =
        DaoQueries.suspending(database, "SELECT * FROM attachment", emptyArray()) { c -> ArrayList<Attachment>().also { while (c.moveToNext()) it.add(EntityAdapters.readAttachment(c)) } }

    /**
     * Prefix match on contentType: type "image" builds the pattern image%, which matches
     * image/png. A null type becomes an empty prefix, giving the pattern %, which matches every
     * non-null contentType.
     */
    override suspend fun countAttachments(messageId: String?, type: String?): Int =
        DaoQueries.suspending(database, "SELECT COUNT(*) FROM attachment INNER JOIN message_attachment ON message_attachment.attachmentId = attachment.id WHERE message_attachment.messageId = ? AND attachment.contentType LIKE ? || '%'",
            arrayOf(messageId, type.orEmpty())) { c -> if (c.moveToFirst()) c.getInt(0) else 0 }

    /** Records where the file was stored; [status] is the content type the download reported. */
    override fun markTransferred(id: String?, status: String?, localPath: String?): Int =
        DaoQueries.execute(database, "UPDATE attachment SET contentType = COALESCE(?, contentType), localUri = ? WHERE id = ?", arrayOf(status, localPath, id))
}
