package app.sync2

import androidx.lifecycle.LiveData
import app.article.CommentListItem
import app.persistence.dao.DaoQueries
import app.persistence.dao.EntityAdapters
import app.persistence.dao.MemoryRows
import app.repository.LikeCountUpdater
import app.model.Sender
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Comment
import com.quaranix.messenger.android.io.persistence.data.toComment

abstract class CommentRepository(database: CoyoMemoryDatabase) : LikeCountUpdater {

    private val senderDao = database.senderDao()
    val commentDao = database.commentDao()

    /** The comment store, under the name the comment list mappers use. */
    @JvmField
    val commentDaoWrapper: app.persistence.dao.CommentDao = commentDao
    private val attachmentDao = database.attachmentDao()

    private val memoryDatabase = database

    open fun storeComments(comments: List<Comment>, senders: List<Sender>, attachments: Map<String, List<Attachment>>) {

        // Senders go in first, then comments, then attachments per comment.
        senderDao.insertAll(senders)

        commentDao.insertAll(comments)

        attachments.keys.forEach { commentId ->

            val commentAttachments = attachments[commentId] ?: return@forEach

            attachmentDao.insertAll(commentAttachments)
        }
    }

    override fun updateLikeCount(id: String, likes: LikeCountResponse): Int =
            commentDao.updateLikeCount(id, likes)

    open fun saveCommentResponses(commentResponses: List<CommentResponse>) {

        val comments = commentResponses.map { it.toComment() }

        // With duplicate comment ids, the last response's attachments win and earlier ones are
        // dropped.
        val attachments = commentResponses.associateBy({ it.id }) {

            it.attachments?.map { attachment -> attachment.toAttachment(it.id) }.orEmpty()
        }

        // Authorless comments get Sender.DEFAULT, so senders stays aligned with comments.
        val senders = commentResponses.map { it.author?.toSender() ?: Sender.DEFAULT_SENDER }

        storeComments(comments, senders, attachments)
    }

    /**
     * The comments on target [targetId] (not deleted), oldest first, each with its author (Sender.DEFAULT_SENDER
     * while the author is not stored) and its attachments (those stored with the comment's id as channel);
     * again after every change of a comment, sender or attachment. Mentions are not resolved here: the
     * memory database holds no contacts.
     */
    open fun feed(targetId: String): LiveData<List<CommentListItem>> =
        DaoQueries.liveData(memoryDatabase, arrayOf("comment", "sender", "attachment"),
            "SELECT * FROM comment WHERE targetId = ? AND deleted = 0 ORDER BY createdAt", arrayOf(targetId)) { c ->
            val comments = ArrayList<Comment>().also { while (c.moveToNext()) it.add(MemoryRows.readComment(c)) }
            comments.map { comment ->
                CommentListItem(comment, senderDao.findSender(comment.authorId) ?: Sender.DEFAULT_SENDER, emptyList(),
                    DaoQueries.list(memoryDatabase, "SELECT * FROM attachment WHERE channelId = ?", arrayOf(comment.id), EntityAdapters::readAttachment))
            }
        }

    /** The author of a comment as a sender (as app.timeline's mapping, kept here so the memory database needs no screens). */
    private fun ContactResponse.toSender(): Sender =
        Sender(id = id, slug = slug, displayName = displayName, imageUrls = listOfNotNull(avatarUrl), typeName = "user")
}
