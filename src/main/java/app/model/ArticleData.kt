package app.model

import app.apps.Commentable
import com.quaranix.messenger.android.io.model.receive.BlogArticleTranslationResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor

/**
 * A blog article (news item), in the column order of the article table. The trailing fields are
 * the article body and the links of its details.
 */
data class ArticleData(
    @JvmField
    val id: String = "",
    @JvmField val appId: String? = null,
    override val senderId: String? = null,
    val title: String? = null,
    val teaserText: String? = null,
    val teaserImageUrl: String? = null,
    val teaserImageWideUrl: String? = null,
    val showTeaserWithText: Boolean? = null,
    val senderName: String? = null,
    val senderType: String? = null,
    val typeName: String? = null,
    val created: Long? = null,
    val updated: Long? = null,
    val publishDate: Long? = null,
    val author: SenderItemResponse? = null,
    val originalAuthor: NewsOriginalAuthor? = null,
    val senderAvatarImageUrl: String? = null,
    val publishAsAuthor: Boolean = false,
    val translations: List<BlogArticleTranslationResponse>? = null,
    val defaultLanguage: String? = null,
    val published: Boolean = true,
    val permissions: PermissionsResponse? = null,
    val likeCountResponse: LikeCountResponse? = null,
    val commentCount: Int = 0,
    val subscriptionToken: String? = null,
    val personalFeedItem: Boolean = false,
    override val subscribedForNotifications: Boolean = false,
    val content: String? = null,
    val url: String? = null,
    @JvmField val communityId: String? = null
) : Commentable, java.io.Serializable {

    /** Search results open an article from its app, sender and id. */
    constructor(appId: String, senderId: String, id: String) : this(id = id, appId = appId, senderId = senderId, title = null)

    override val realTargetId: String get() = id
    override val targetType: TargetTypeEnum get() = TargetTypeEnum.BLOG_ARTICLE
    override val webSocketChannel: String? get() = subscriptionToken
    override val hasCommentPermission: Boolean get() = permissions?.comment == true

    /** The app is addressed by id in article links. */
    val appIdOrSlug: String? get() = appId

    /** The sender shown as the author. */
    @JvmField val senderResponse: SenderItemResponse? = author

    companion object {
        fun empty() = ArticleData()
    }
}
