/*
 * Shows the news feed as a list and wires its view model's streams to the adapter and to the host.
 * onCreate registers feed observers for the fragment's whole life and loads the feed once;
 * onViewCreated attaches the injected layout manager, decoration and adapter to the list and
 * connects pull-to-refresh; onDestroyView detaches the layout manager again. Reloads start from
 * the swipe gesture, the shared refresh signal or a tapped link. Item selections are forwarded to
 * the host listener set in onAttach.
 */
package app.article

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.BaseFragment
import app.analytics.FeatureManager
import app.ui.decoration.CommunityPaddingSpec
import app.data.AppPreferences
import app.data.NewsItem
import app.home.BooleanConsumer
import app.image.ImageLoader
import app.repository.RefreshSignals
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.news.NewsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class NewsFragment : BaseFragment(), NewsItemListener {

    companion object {
        const val DEFAULT_FLAG = 0
    }
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not
     * attached.
     */
    var listener: NewsFragmentListener? = null

    /**
     * One instance is kept for the fragment's life, across view recreations; see onDestroyView.
     */
    protected val layoutManager by inject<SmootherScrollingLinearLayoutManager>(named("NewsLayoutManager"))

    protected val newsAdapter by inject<NewsAdapter>()

    protected val itemDecoration by inject<CommunityPaddingSpec>()

    @JvmField val newsService = inject<AppPreferences>()

    protected val viewModel by viewModel<NewsViewModel>()

    protected val session by inject<FeatureManager>()

    /** The refresh signals (the same single instance), as [NewsStateObserver] reads them. */
    @JvmField val shellViewModel = inject<RefreshSignals>()

    /** The in-app link routing of the hosting screen. */
    fun getUrlNavigator() = (requireActivity() as app.activity.BaseActivity).coordinator

    private val publicFeedViewModel: RefreshSignals by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement the listener; any other context fails attachment with an
        // exception.
        if (context is NewsFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the fragment is being recreated, so the feed is not fetched again
        // then.
        if (savedInstanceState == null) {
            viewModel.refreshNewsFeed()
        }

        // Observers use the fragment as owner because no view exists yet in onCreate; a new list
        // also tells a host that is a BooleanConsumer to hide loading.
        viewModel.newsList.observe(this, Observer { newsItems ->
            newsAdapter.updateData(newsItems)
            (activity as? BooleanConsumer)?.accept(false)
        } )

        viewModel.loading.observe(this, Observer { loading ->
            (activity as? BooleanConsumer)?.accept(loading)
        } )

        // A query change can affect every row, so the whole list is redrawn.
        viewModel.searchQuery.observe(this, Observer { query ->
            newsAdapter.searchQuery = query
            newsAdapter.notifyDataSetChanged()
        } )

        viewModel.pageId.observe(this, Observer { pageId ->
            newsAdapter.pageId = pageId
        })

        viewModel.pageTitle.observe(this, Observer { pageTitle ->
            newsAdapter.pageTitle = pageTitle
        })

        // Whatever it carries, each emission of the shared refresh signal reloads the feed.
        publicFeedViewModel.newsRefresh.observe(this, Observer {
            viewModel.refreshNewsFeed()
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_home_news, container, false)
        return view
    }

    override fun onDestroyView() {
        // A layout manager can serve only one RecyclerView, so the long-lived instance is detached
        // from the old list here and onViewCreated can attach it to the next one.
        view?.findViewById<RecyclerView>(R.id.news_fragment_recycler)?.layoutManager = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.news_fragment_recycler)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = newsAdapter

        val swipeRefreshLayout =
            view.findViewById<SwipeRefreshLayout>(R.id.newsSwipeRefreshLayout)
        val context = swipeRefreshLayout.context
        swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(context, R.color.action_color)
        )

        swipeRefreshLayout.setOnRefreshListener {
            // Emptying the adapter first removes the old rows while the reload runs.
            newsAdapter.clear()
            viewModel.refreshNewsFeed()
        }
        // the pull-to-refresh spinner follows the feed's load: it stops when the reload is done
        viewModel.refreshing.observe(viewLifecycleOwner, NewsStateObserver(this, 1))

        viewModel.isPublic.observe(viewLifecycleOwner, Observer { isPublic ->
            newsAdapter.showFeedSplitter = isPublic
            // The community name is read again from the feature settings on each change.
            newsAdapter.communityName = session.featureSettings().communityName
        } )
    }

    override fun onLinkClicked(url: String) {
        // Ignores the page already pending, so repeated taps start only one load. Loading
        // is set before launch so the indicator shows at once.
        if (url != viewModel.pendingPageId) {
            viewModel.pendingPageId = url
            viewModel.loading.value = true

            viewModel.launch {
                OpenNewsPageDetailContinuation(viewModel, url)()
            }
        }
    }

    /** The page was selected: the news lists reload through the refresh signal. */
    override fun refreshCurrentFeed() {
        publicFeedViewModel.refreshNews()
    }

    override fun scrollToTop() {
        // An empty list needs no scroll; the view!! requires the view to exist when this is
        // called.
        if (newsAdapter.itemCount > 0) {
            val recyclerView = view!!.findViewById<RecyclerView>(R.id.news_fragment_recycler)
            recyclerView.scrollToPosition(0)
        }
    }

    override fun onNewsItemSelected(newsItem: NewsItem) {
        // The selection is passed to the host, or dropped while detached.
        listener?.onNewsItemSelected(newsItem)
    }
}
