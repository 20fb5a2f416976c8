/*
 * Declares queries on message attachments: per-message counts (all, pending, by type), lookups by
 * id or media id, listing, removal per message, and markTransferred, which sets the status and
 * local path of one attachment.
 */
package app.persistence.dao

import app.persistence.BaseDao
import com.quaranix.messenger.android.io.persistence.data.Attachment

abstract class AttachmentDao : BaseDao<Attachment>(1) {
    abstract suspend fun removeAttachments(messageId: String?)

    abstract fun countPending(messageId: String?): Int

    abstract fun countAttachments(messageId: String?): Int

    abstract suspend fun loadAttachment(id: String?): Attachment?

    abstract suspend fun findAttachment(mediaId: String?): Attachment?

    abstract fun listAttachments(messageId: String?): List<Attachment>

    abstract suspend fun listAll(): List<Attachment>

    abstract suspend fun countAttachments(messageId: String?, type: String?): Int

    abstract fun markTransferred(id: String?, status: String?, localPath: String?): Int
}
