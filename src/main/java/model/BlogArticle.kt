package model

import com.quaranix.messenger.android.io.model.receive.BlogArticleResponse

/**
 * A blog article as its screen shows it. [senderSlug] and [slug] route to the article's sender
 * and blog app (the more-options sheet builds its link from them); the server's ids serve as
 * slugs when it sends no slug.
 */
class BlogArticle(
    @JvmField val id: String,
    @JvmField val senderType: String?,
    @JvmField val senderSlug: String?,
    @JvmField val slug: String?,
    @JvmField val title: String?,
    @JvmField val content: String?,
    @JvmField val url: String?
) {
    companion object {
        @JvmStatic
        fun from(response: BlogArticleResponse): BlogArticle = BlogArticle(
            id = response.id,
            senderType = response.senderType,
            senderSlug = response.senderId,
            slug = response.appId,
            title = response.title,
            content = response.content ?: response.text,
            url = response.url
        )
    }
}
