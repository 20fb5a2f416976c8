package blog

import app.moreoptions.MoreOptionItem
import app.timeline.MoreOptionsListener
import bottomsheet.MoreOptionsBottomSheet
import model.BlogArticle

/** The more-options actions of the blog [article] shown by [fragment]. */
class BlogMoreOptionCallback(
    private val fragment: BlogArticleFragment,
    private val article: BlogArticle
) : MoreOptionsListener {

    override fun <T : MoreOptionItem> onCopyLink(moreOptionItem: T) {
        MoreOptionsBottomSheet.copyLink(fragment.requireContext(), article.url)
    }

    /**
     * The article screen opens the sheet without the delete option (the api offers no deletion
     * of blog articles), so there is nothing to delete here.
     */
    override fun <T : MoreOptionItem> onDeleteItem(moreOptionItem: T) {}
}
