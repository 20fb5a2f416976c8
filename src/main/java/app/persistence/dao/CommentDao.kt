/*
 * Data access for comments: counts of comments per root object and of replies per object, lookup
 * by id, like counts per target, removal by id, and a paged source of comments with senders and
 * attachments that getComments exposes with values typed Any.
 */
package app.persistence.dao

import androidx.paging.DataSource
import app.persistence.BaseDao
import app.sync2.CommentAttachmentSender
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.Comment

abstract class CommentDao : BaseDao<Comment>(1) {
    abstract fun countComments(rootObjectId: String?): Int

    abstract fun countReplies(objectId: String?): Int

    abstract fun findComment(commentId: String?): Comment

    fun findById(commentId: String?): Comment = findComment(commentId)

    /** The comments on the target, with senders and attachments (values typed as Any for the Java mappers). */
    @Suppress("UNCHECKED_CAST")
    fun getComments(targetId: String?, targetType: TargetTypeEnum?): DataSource.Factory<Int, Any> =
        watchLikes(targetId, targetType) as DataSource.Factory<Int, Any>

    abstract fun countLikes(targetId: String?, targetType: TargetTypeEnum?): Int

    /**
     * getComments casts this factory to DataSource.Factory<Int, Any>; the cast is unchecked and,
     * because generics are erased, never fails at runtime, so its items remain
     * CommentAttachmentSender.
     */
    abstract fun watchLikes(targetId: String?, targetType: TargetTypeEnum?): DataSource.Factory<Int, CommentAttachmentSender>

    abstract suspend fun fetchLikeCount(targetId: String?): LikeCountResponse?

    abstract fun updateLikeCount(targetId: String?, likeCount: LikeCountResponse?): Int

    /** Removes the stored comment (one the server reported deleted). */
    abstract fun delete(commentId: String): Int
}
