package app.sync2

import app.repository.LikeCountUpdater
import app.model.Sender
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Comment

abstract class CommentRepository(database: CoyoMemoryDatabase) : LikeCountUpdater {

    private val senderDao = database.senderDao()
    private val commentDao = database.commentDao()
    private val attachmentDao = database.attachmentDao()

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

            it.attachments?.map { attachment -> attachment.toAttachment(it.id, attachment.id) }.orEmpty()
        }

        // Authorless comments get Sender.DEFAULT, so senders stays aligned with comments.
        val senders = commentResponses.map { it.author?.toSender() ?: Sender.DEFAULT }

        storeComments(comments, senders, attachments)
    }
}
