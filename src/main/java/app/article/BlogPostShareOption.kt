/*
 * Handles the more-options sheet of a blog post: copying the link builds the post's web address
 * from the configured domain and the article's sender and app fields, logs it and hands it to the
 * share helper, while delete does nothing.
 */
package app.article

import app.moreoptions.BlogOrWikiArticleMoreOption
import app.moreoptions.MoreOptionItem
import app.timeline.MoreOptionsListener
import app.model.ArticleData
import logging.Log2
import app.article.shareUrl

class BlogPostShareOption(
    private val fragment: NewsDetailsFragment,
    private val item: ArticleData
) : MoreOptionsListener {
    override fun <T : MoreOptionItem> onCopyLink(moreOptionItem: T) {
        moreOptionItem as BlogOrWikiArticleMoreOption
        val apiBase = fragment.getNavigator().appConfig.getDomain()
        val pathSegment =
            "${item.senderType}/${item.senderId}/apps/blog/${item.appIdOrSlug}/view/${item.id}"
        val url = "https://$apiBase/$pathSegment"
        Log2.debug("Blog post URL: $url")
        // With no context, for example when the fragment is not attached, the URL is only logged
        // and never shared.
        val context = fragment.context
        if (context != null) {
            context.shareUrl(url)
        }
    }

    /** The sheet of a blog post offers no delete. */
    override fun <T : MoreOptionItem> onDeleteItem(moreOptionItem: T) {}
}
