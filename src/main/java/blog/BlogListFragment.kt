/*
 * Shows blog article titles in a ListView backed by an ArrayAdapter of strings. The articles field
 * keeps the matching BlogArticle objects, so a tapped position maps back to its article. Only the
 * first page of PAGE_SIZE articles is requested, in a coroutine tied to the view lifecycle.
 * Tapping a row replaces the fragment's container with a BlogArticleFragment and adds that step to
 * the back stack.
 */
package blog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlinx.coroutines.launch
import model.BlogArticle
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Lists the articles of the blog app [ARG_APP_ID] of [ARG_SENDER_ID] by title; a tap opens the
 * article in its place (back returns to the list).
 */
class BlogListFragment : Fragment() {

    private val api: CoyoApiInterface by inject()
    private var articles: List<BlogArticle> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val senderId = args.getString(ARG_SENDER_ID).orEmpty()
        val appId = args.getString(ARG_APP_ID).orEmpty()
        val listView = ListView(inflater.context)
        val adapter = ArrayAdapter<String>(inflater.context, android.R.layout.simple_list_item_1)
        listView.adapter = adapter
        listView.setOnItemClickListener { _, view, position, _ ->
            val article = articles.getOrNull(position) ?: return@setOnItemClickListener
            // The container id is taken from the tapped row's grandparent, that is, the view
            // holding the ListView. If that is not a View, the tap does nothing.
            val containerId = (view.parent.parent as? View)?.id ?: return@setOnItemClickListener
            parentFragmentManager.beginTransaction()
                .replace(containerId, BlogArticleFragment.newInstance(senderId, appId, article.id))
                .addToBackStack(null)
                .commit()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // A failed response has a null body, so it yields an empty list rather than an
                // error. Thrown exceptions are only logged.
                val response = api.getAppNews(senderId, appId, 0, BlogArticleViewModel.PAGE_SIZE)
                articles = response.body()?.content.orEmpty().map { BlogArticle.from(it) }
                adapter.clear()
                adapter.addAll(articles.map { it.title.orEmpty() })
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return listView
    }

    companion object {
        const val ARG_SENDER_ID = "senderId"
        const val ARG_APP_ID = "appId"

        @JvmStatic
        fun newInstance(senderId: String, appId: String): BlogListFragment = BlogListFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SENDER_ID, senderId)
                putString(ARG_APP_ID, appId)
            }
        }
    }
}
