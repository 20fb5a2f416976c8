package app.wiki

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseFragment
import app.ui.decoration.CommunityPaddingSpec
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A wiki app's article list (arguments "appId", "senderId"; see wikiModule). Tapping an article
 * pushes its [WikiArticleFragment] into the hosting activity's wiki container.
 */
class WikiAppFragment : BaseFragment() {

    val viewModel: WikiAppViewModel by viewModel()

    private val presenter: WikiAppPresenter by lazy { scope.get() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            id = R.id.wikiArticleList
            layoutManager = scope.get<LinearLayoutManager>()
            addItemDecoration(scope.get<CommunityPaddingSpec>())
            adapter = presenter.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.articles.observe(viewLifecycleOwner, Observer { presenter.show(it) })
    }

    /** The list's layout manager is scoped to the fragment: the next list view (back from an article) takes it over. */
    override fun onDestroyView() {
        (view as RecyclerView).layoutManager = null
        super.onDestroyView()
    }

    /** Opens [article] over the list; back returns to the list. */
    fun openArticle(article: WikiArticle) {
        parentFragmentManager.beginTransaction()
            .replace(id, WikiArticleFragment().apply {
                arguments = Bundle().apply {
                    putString("wikiAppClickedWikiId", article.id)
                    putString("wikiAppId", this@WikiAppFragment.viewModel.appId)
                    putString("senderId", this@WikiAppFragment.viewModel.senderId)
                }
            })
            .addToBackStack(null)
            .commit()
    }
}
