package com.quaranix.messenger.android.io.persistence.data

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

/** A comment on an article, post, wiki article or file, as stored for the comments screens. */
@Entity(tableName = "comment")
data class Comment(
    @JvmField
    @PrimaryKey val id: String = "",
    val targetId: String? = null,
    val targetType: String? = null,
    val authorId: String? = null,
    val text: String? = null,
    val createdAt: Long = 0,
    val modified: Long? = null,
    val deleted: Boolean = false,
    val likeCount: LikeCountResponse? = null,
    @Embedded(prefix = "permission_") val permissions: Permissions? = null,
    val isRead: Boolean = false,
    @JvmField val mentions: String? = null,
    @JvmField val subscriptionToken: String? = null
) {
    /** What the user may do with the comment. */
    data class Permissions(val like: Boolean = true, val delete: Boolean = false)
}

/** The stored form of a comment the server sent; its own comments the user may delete. */
fun CommentResponse.toComment(userId: String? = null): Comment = Comment(
    id = id,
    targetId = targetId,
    targetType = targetType,
    authorId = authorId ?: author?.id,
    text = message,
    createdAt = created,
    modified = modified,
    permissions = Comment.Permissions(like = true, delete = userId != null && userId == (authorId ?: author?.id))
)
