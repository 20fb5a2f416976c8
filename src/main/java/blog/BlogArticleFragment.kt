/*
 * Builds a blog article screen entirely in code: a toolbar above a scrolling column with the title
 * and the content. The view model is created lazily by a factory that reads the sender, app and
 * article ids from the arguments, so newInstance has to set them; any that are absent become empty
 * strings. An observer on the article resource fills in the toolbar title, the title and the HTML
 * content once data arrives, or shows a failure text on error. The toolbar's single more-options
 * item sends its clicks to a CallbackDispatcher given this fragment.
 */
package blog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.CallbackDispatcher
import app.repository.Resource
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.android.ext.android.inject

/**
 * Shows one blog article: its title and content, and a toolbar whose more-options item opens
 * the article's options sheet (handled by CallbackDispatcher).
 */
class BlogArticleFragment : Fragment() {

    private val api: CoyoApiInterface by inject()

    /**
     * ViewModelProvider keeps one BlogArticleViewModel for this fragment across configuration
     * changes. The factory runs only when none is stored yet.
     */
    val viewModel: BlogArticleViewModel by lazy {
        val args = requireArguments()
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = BlogArticleViewModel(
                api,
                args.getString(ARG_SENDER_ID).orEmpty(),
                args.getString(ARG_APP_ID).orEmpty(),
                args.getString(ARG_ARTICLE_ID).orEmpty()
            ) as T
        }).get(BlogArticleViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val toolbar = Toolbar(context)
        // The item's id is R.id.moreOptionsMenu, while its label is the copy-link string.
        toolbar.menu.add(Menu.NONE, R.id.moreOptionsMenu, Menu.NONE, R.string.more_options_copy_link)
        toolbar.setOnMenuItemClickListener(CallbackDispatcher(this))
        val title = TextView(context)
        val content = TextView(context)
        val body = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(content)
        }
        // Observing with viewLifecycleOwner removes this observer along with the view, so a
        // recreated view registers a new one bound to its own text views.
        viewModel.articleLiveData.observe(viewLifecycleOwner) { resource ->
            val article = resource.data
            // Data is checked before the resource type, so any resource that carries an article
            // shows it. With no data, an error shows the failure text and loading leaves the views
            // blank.
            when {
                article != null -> {
                    toolbar.title = article.title
                    title.text = article.title
                    content.text = HtmlCompat.fromHtml(article.content.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
                }
                resource is Resource.ErrorResult -> content.setText(R.string.blog_article_loading_failed)
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(ScrollView(context).apply { addView(body) })
        }
    }

    companion object {
        const val ARG_SENDER_ID = "senderId"
        const val ARG_APP_ID = "appId"
        const val ARG_ARTICLE_ID = "articleId"

        @JvmStatic
        fun newInstance(senderId: String, appId: String, articleId: String): BlogArticleFragment =
            BlogArticleFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SENDER_ID, senderId)
                    putString(ARG_APP_ID, appId)
                    putString(ARG_ARTICLE_ID, articleId)
                }
            }
    }
}
