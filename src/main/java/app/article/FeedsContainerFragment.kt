/*
 * Hosts a feed list fragment and an article details fragment in one container, and switches
 * between them by hiding and showing them rather than replacing them. onViewCreated adds both
 * children with details hidden. openNewsDetails loads the article into the details view model and
 * then swaps the two, and showFeedsFragment swaps them back. isDetailsShown records which child is
 * in front and decides where back presses go. The host activity must implement
 * NewsFragmentListener, which is told about loading changes around each swap. Show, hide and
 * refresh events are passed on to the feed fragment.
 */
package app.article

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.analytics.BaseFragment
import app.analytics.FeatureManager
import app.data.NewsItem
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * This Fragment is about showing [HomeFeedsFragment] and [NewsDetailsFragment]
 */
class FeedsContainerFragment : BaseFragment() {

    val featureManager: FeatureManager by inject()

    lateinit var feedsFragment: HomeFeedsFragment
    lateinit var newsDetailsFragment: NewsDetailsFragment

    /**
     * Set true only when the show transaction commits, but cleared as soon as showFeedsFragment is
     * called.
     */
    var isDetailsShown = false
    var listener: NewsFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws at attach when the host does not implement NewsFragmentListener; onDetach clears
        // it again.
        listener = when (context) {
            is NewsFragmentListener -> context
            else -> throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enables the options menu only when no arguments bundle is set.
        if (arguments?.containsKey("senderId") == null) {
            setHasOptionsMenu(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_feeds_container, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        // The lateinit children used by onShown and by the back and open paths are created only
        // after this check passes.
        if (activity == null || activity.isFinishing) {
            return
        }

        feedsFragment = HomeFeedsFragment().apply {
            arguments = this@FeedsContainerFragment.arguments
        }
        newsDetailsFragment = NewsDetailsFragment().apply {
            arguments = this@FeedsContainerFragment.arguments
        }
        // Reset so that a recreated view begins on the feed.
        isDetailsShown = false

        // Both share the container; details stays hidden until an article is opened.
        childFragmentManager
            .beginTransaction()
            .add(R.id.newsContainer, newsDetailsFragment, "NEWS_DETAILS_FRAGMENT")
            .add(R.id.newsContainer, feedsFragment, "FEEDS_FRAGMENT")
            .hide(newsDetailsFragment)
            .commit()
    }

    override fun onShown() {
        super.onShown()

        val activity = activity
        // Outside HomeActivity this toolbar and button handling is skipped, and each view lookup
        // tolerates a missing view.
        if (activity is HomeActivity) {
            activity.findViewById<View>(R.id.home_fragment_toolbar_avatar)?.isVisible = true
            activity.findViewById<FloatingActionButton>(R.id.floatActionButton)?.showAnimated(200)
            activity.findViewById<AppBarLayout>(R.id.home_activity_app_bar_layout)?.setExpanded(
                true,
                true
            )
        }
        feedsFragment.onShown()
    }

    override fun onHidden() {
        super.onHidden()
        feedsFragment.onHidden()
    }

    override fun refreshCurrentFeed() {
        feedsFragment.refreshCurrentFeed()
    }

    override fun onBackPressed(): Boolean {
        // While details are visible, back is always consumed here; otherwise the feed fragment
        // decides.
        if (isDetailsShown) {
            newsDetailsFragment.onBackPressed()
            return true
        }
        return feedsFragment.onBackPressed()
    }

    fun openNewsDetails(newsItem: NewsItem) {
        launch {
            newsDetailsFragment.apply {
                this.newsItem = newsItem
                viewModel.loadNews(newsItem.news)
            }
            // Loading starts before this 350 ms pause. If details is not resumed afterwards,
            // nothing is shown and the flag stays false.
            delay(350)
            if (newsDetailsFragment.isResumed) {
                // show NewsDetailsFragment and hide HomeFeedsFragment
                childFragmentManager.beginTransaction().apply {
                    setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    hide(feedsFragment)
                    show(newsDetailsFragment)
                    // The flag and the loading-off callback wait for the commit, so back keeps
                    // going to the feed until details actually appears.
                    runOnCommit {
                        isDetailsShown = true
                        listener?.onLoadingChanged(false)
                    }
                    commit()
                }
            }
        }
    }

    fun showFeedsFragment() {
        // Loading is reported as on here, and the next successful open reports it off.
        listener?.onLoadingChanged(true)
        isDetailsShown = false
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            hide(newsDetailsFragment)
            show(feedsFragment)
            commit()
        }
    }

}
