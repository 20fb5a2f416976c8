package app.persistence.dao

import android.database.sqlite.SQLiteDatabase
import androidx.paging.DataSource
import androidx.room.RoomDatabase
import app.sync2.CommentAttachmentSender
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.Comment

/**
 * [CommentDao] over the memory database's table `comment`; a comment's attachments are the rows
 * of `attachment` whose channelId is the comment's id, its sender the `sender` row of its author.
 */
class CommentDaoImpl(private val database: RoomDatabase) : CommentDao() {

    private val tables = arrayOf("comment", "sender", "attachment")

    override fun insert(entity: Comment): Long =
        MemoryRows.write(database, "comment", MemoryRows.commentValues(entity), SQLiteDatabase.CONFLICT_IGNORE)

    /** A comment sent again (edited, liked) replaces the stored one. */
    override fun insertAll(entities: List<Comment>): List<Long> = DaoQueries.inTransaction(database) {
        entities.map { MemoryRows.write(database, "comment", MemoryRows.commentValues(it), SQLiteDatabase.CONFLICT_REPLACE) }
    }

    override fun update(entity: Comment) {
        MemoryRows.write(database, "comment", MemoryRows.commentValues(entity), SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** The comments (not deleted) on object [rootObjectId]. */
    override fun countComments(rootObjectId: String?): Int =
        DaoQueries.number(database, "SELECT COUNT(*) FROM comment WHERE targetId = ? AND deleted = 0", arrayOf(rootObjectId)).toInt()

    /** The replies (not deleted) to comment [objectId]: the comments whose target it is. */
    override fun countReplies(objectId: String?): Int =
        DaoQueries.number(database, "SELECT COUNT(*) FROM comment WHERE targetId = ? AND deleted = 0 AND targetType = ?",
            arrayOf(objectId, TargetTypeEnum.COMMENT.value)).toInt()

    override fun delete(commentId: String): Int =
        DaoQueries.execute(database, "DELETE FROM comment WHERE id = ?", arrayOf(commentId))

    override fun findComment(commentId: String?): Comment =
        DaoQueries.first(database, "SELECT * FROM comment WHERE id = ?", arrayOf(commentId), MemoryRows::readComment)
            ?: throw NoSuchElementException("No comment $commentId")

    /** The likes of all comments on the target. */
    override fun countLikes(targetId: String?, targetType: TargetTypeEnum?): Int =
        DaoQueries.list(database, "SELECT * FROM comment WHERE targetId = ? AND (? IS NULL OR targetType = ?)",
            arrayOf(targetId, targetType?.value, targetType?.value), MemoryRows::readComment).sumOf { it.likeCount?.count ?: 0 }

    /** The comments on the target, oldest first, with their senders and attachments. */
    override fun watchLikes(targetId: String?, targetType: TargetTypeEnum?): DataSource.Factory<Int, CommentAttachmentSender> =
        DaoQueries.paged(database, "SELECT * FROM comment WHERE targetId = ? AND deleted = 0 AND (? IS NULL OR targetType = ?) ORDER BY createdAt",
            arrayOf(targetId, targetType?.value, targetType?.value), tables) { c ->
            val comment = MemoryRows.readComment(c)
            CommentAttachmentSender(comment, sender(comment.authorId), attachments(comment.id))
        }

    override suspend fun fetchLikeCount(targetId: String?): LikeCountResponse? =
        DaoQueries.suspending(database, "SELECT * FROM comment WHERE id = ?", arrayOf(targetId)) { c ->
            if (c.moveToFirst()) MemoryRows.readComment(c).likeCount else null
        }

    override fun updateLikeCount(targetId: String?, likeCount: LikeCountResponse?): Int =
        DaoQueries.execute(database, "UPDATE comment SET likeCount = ? WHERE id = ?",
            arrayOf(MemoryRows.toJson(LikeCountResponse::class.java, likeCount), targetId))

    /** The stored author [authorId] of a comment, null when unknown. */
    fun sender(authorId: String?) =
        DaoQueries.first(database, "SELECT * FROM sender WHERE id = ?", arrayOf(authorId), MemoryRows::readSender)

    /** The attachments of comment [commentId]. */
    fun attachments(commentId: String) =
        DaoQueries.list(database, "SELECT * FROM attachment WHERE channelId = ?", arrayOf(commentId), EntityAdapters::readAttachment)
}
