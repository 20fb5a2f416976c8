package entity

import com.quaranix.messenger.android.io.persistence.data.ArticleTarget

/**
 * A blog article of an article widget (table latest_blog_article), keyed by its widget and
 * article ids: title, author, dates, wide teaser image, app name, the targets it opens and its
 * teaser text.
 */
data class Article(
    @JvmField val articleId: String? = null,
    @JvmField val widgetId: String? = null,
    @JvmField val title: String? = null,
    @JvmField val senderName: String? = null,
    @JvmField val publishDate: Long? = null,
    @JvmField val modified: Long? = null,
    @JvmField val teaserImageWideFileId: String? = null,
    @JvmField val teaserImageWideSenderId: String? = null,
    @JvmField val appDisplayname: String? = null,
    @JvmField val articleTarget: ArticleTarget? = null,
    @JvmField val appTarget: ArticleTarget? = null,
    @JvmField val senderTarget: ArticleTarget? = null,
    @JvmField val teaserText: String? = null
)
