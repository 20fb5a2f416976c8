package app.observer

import android.view.View
import app.adapters.BlogArticleAdapter
import app.channel.ui.ImageUploadViewHolder
import app.databinding.FragmentGlobalSearchBinding
import app.globalsearch.GlobalSearchFragment
import app.model.UploadItem
import app.models.Article
import chat.view.ViewUtils
import com.quaranix.messenger.android.io.model.receive.AppResponse

/**
 * Click listener shared by several lists; [kind] picks what a tap does with the two captured
 * values: 0 dismisses an upload from the upload tray, 1 closes the global search, 2 opens a blog
 * article, 3 opens an app of the app list.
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

    override fun onClick(view: View) {
        when (kind) {
            0 -> (first as ImageUploadViewHolder).dismissListener.onContactUpdated(second as UploadItem)
            1 -> {
                ViewUtils.hideKeyboard(view)
                (first as GlobalSearchFragment).activity?.onBackPressed()
            }
            2 -> (first as BlogArticleAdapter.ArticleViewHolder).navigator.openArticle((second as Article).id)
            else -> (first as AppListAdapter.AppViewHolder).clickHandler.onAppClicked(second as AppResponse)
        }
    }
}
