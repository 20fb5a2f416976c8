/*
 * Room entity for a wiki article, keyed by id, that also acts as a Commentable. senderId and
 * subscribedForNotifications come from the interface and are stored as columns, while realTargetId
 * and targetType are computed. author and likeCount are objects, so Room needs type converters to
 * store them. commentCount defaults to 0 and hasUnreadComments to false.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.apps.Commentable
import app.model.Sender
import app.persistence.dao.TABLE_WIKI_ARTICLE
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

/** A wiki article of a wiki app: text, author, likes and comment state; commentable as WIKI_ARTICLE. */
@Entity(tableName = TABLE_WIKI_ARTICLE)
data class WikiArticle(
    @PrimaryKey val id: String,
    val appId: String? = null,
    override val senderId: String? = null,
    val senderName: String? = null,
    val senderType: String? = null,
    val senderSlug: String? = null,
    val slug: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val excerpt: String? = null,
    val content: String? = null,
    val category: String? = null,
    val imageId: String? = null,
    val imageName: String? = null,
    val imageUrl: String? = null,
    val url: String? = null,
    val date: Long? = null,
    val modified: Long? = null,
    val author: Sender? = null,
    val likeCount: LikeCountResponse? = null,
    val commentCount: Int = 0,
    val hasUnreadComments: Boolean = false,
    override val subscribedForNotifications: Boolean = false
) : Commentable {
    /**
     * The article's own id is the target id for comments.
     */
    override val realTargetId: String get() = id
    /**
     * Always WIKI_ARTICLE; both of these are getters without backing fields, so Room stores no
     * column for them.
     */
    override val targetType: TargetTypeEnum get() = TargetTypeEnum.WIKI_ARTICLE
}
