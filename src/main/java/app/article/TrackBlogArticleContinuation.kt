/*
 * Sends a blog-article analytics event for the loaded article's id, and does nothing while no
 * article data is available.
 */
package app.article

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

suspend fun NewsDetailsViewModel.trackReachedBlogArticle() {
    val articleId = articleSource.value?.dataOrNull()
        ?.id
    val source = when {
        articleId != null -> AnalyticsEventType.BLOG_ARTICLE
        else -> return
    }
    analytics.sendAnalyticsEvent(articleId, source)
}
