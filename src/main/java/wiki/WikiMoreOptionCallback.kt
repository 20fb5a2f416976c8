package wiki

import app.moreoptions.MoreOptionItem
import app.timeline.MoreOptionsListener
import app.wiki.WikiArticleFragment
import bottomsheet.MoreOptionsBottomSheet
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/** The more-options actions of a wiki article shown by [fragment] in the wiki [app]. */
class WikiMoreOptionCallback(
    private val fragment: WikiArticleFragment,
    private val app: AppResponse,
    private val article: WikiArticle
) : MoreOptionsListener {

    override fun <T : MoreOptionItem> onCopyLink(moreOptionItem: T) {
        MoreOptionsBottomSheet.copyLink(fragment.requireContext(), article.url)
    }

    /**
     * The article screen opens the sheet without the delete option (the api offers no deletion
     * of wiki articles), so there is nothing to delete here.
     */
    override fun <T : MoreOptionItem> onDeleteItem(moreOptionItem: T) {}
}
