package app.observer

import android.view.View
import app.adapters.BlogArticleAdapter
import app.adapters.BookmarkAdapter
import app.channel.ui.ImageUploadViewHolder
import app.contactdetails.ContactDetailsFragment
import app.contactdetails.CopyContactAction
import app.contactdetails.DetailInfo
import app.databinding.FragmentGlobalSearchBinding
import app.globalsearch.GlobalSearchFragment
import app.model.UploadItem
import app.models.Article
import chat.view.ViewUtils
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.persistence.data.Bookmark

/**
 * Click listener shared by several lists; [kind] picks what a tap does with the two captured
 * values: 0 dismisses an upload from the upload tray, 1 closes the global search, 2 opens a blog
 * article, 3 opens an app of the app list, 4 opens a bookmark's link, 5 hands a contact field's value to the
 * app the user picks.
 */
class ItemClickListener private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : View.OnClickListener {

    constructor(holder: ImageUploadViewHolder, upload: UploadItem) : this(0, holder, upload)

    constructor(fragment: GlobalSearchFragment, binding: FragmentGlobalSearchBinding) : this(1, fragment, binding)

    constructor(holder: BlogArticleAdapter.ArticleViewHolder, article: Article) : this(2, holder, article)

    constructor(holder: AppListAdapter.AppViewHolder, app: AppResponse) : this(3, holder, app)

    constructor(bookmark: Bookmark, holder: BookmarkAdapter.BookmarkViewHolder) : this(4, bookmark, holder)

    constructor(detail: DetailInfo, fragment: ContactDetailsFragment) : this(5, detail, fragment)

    override fun onClick(view: View) {
        when (kind) {
            0 -> (first as ImageUploadViewHolder).dismissListener.onContactUpdated(second as UploadItem)
            1 -> {
                ViewUtils.hideKeyboard((second as FragmentGlobalSearchBinding).searchField)
                (first as GlobalSearchFragment).activity?.onBackPressed()
            }
            2 -> (first as BlogArticleAdapter.ArticleViewHolder).navigator.openArticle((second as Article).id)
            3 -> (first as AppListAdapter.AppViewHolder).clickHandler.onAppClicked(second as AppResponse)
            4 -> (second as BookmarkAdapter.BookmarkViewHolder).urlNavigator.navigateFromUrl((first as Bookmark).url)
            else -> {
                val detail = first as DetailInfo
                CopyContactAction(second as ContactDetailsFragment, detail, view)(detail.value)
            }
        }
    }
}
