/*
 * Hosts the home feed pager. Once the view exists, it builds a FeedPagerAdapter from the view
 * model's feed type and space and from whether the global permissions include
 * CREATE_TIMELINE_ITEM, then lets FeedObserver instances react to the apps state and the tab-bar
 * flag. Showing the fragment sets the activity toolbar title and runs applyLiftOnScroll, and
 * hiding it turns lift-on-scroll back on and restores a saved outline provider. Refresh and
 * scroll-to-top requests are passed on to the fragment of the current pager page.
 */
package app.article

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.analytics.BaseFragment
import app.image.ImageLoader
import app.data.AppPreferences
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject

class HomeFeedsFragment : BaseFragment() {
    /**
     * Put back on the app bar in onHidden; while it is null, the app bar keeps whatever provider
     * it already has.
     */
    var outlineProvider: ViewOutlineProvider? = null

    /**
     * Set in onViewCreated. awaitFeedTabs, updateToolbarTitle and refreshCurrentFeed read it, so
     * calling them before then throws UninitializedPropertyAccessException.
     */
    lateinit var feedsTabAdapter: FeedPagerAdapter

    private val appPreferences: AppPreferences by inject()

    val viewModel: NewsFeedViewModel by viewModel()

    private val imageLoader: ImageLoader by inject()

    val translationsRepository: TranslationsRepository by inject()

    var listener: AppSelectionListener? = null

    override fun onAttach(context: Context) {
        // Stays null when the host context does not implement AppSelectionListener.
        if (context is AppSelectionListener) listener = context
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_home_feeds, container, false)
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        feedsTabAdapter = FeedPagerAdapter(
            this,
            viewModel.feedType,
            viewModel.spaceId,
            viewModel.spaceSlug,
            appPreferences.globalPermissions.contains("CREATE_TIMELINE_ITEM")
        )

        // The apps state fills the pager and its tabs; canShowApps shows or hides the tab bar.
        viewModel.appsState.observe(viewLifecycleOwner, FeedObserver(0, this))
        viewModel.canShowApps.observe(viewLifecycleOwner, FeedObserver(1, this))
    }

    // Polls every 50 ms, at most 100 times, until the activity is attached and the feed tabs are loaded.
    internal suspend fun awaitFeedTabs() {
        var attempts = 0
        // Gives up after about 5 seconds (100 × 50 ms) and returns normally, so callers cannot
        // assume that tabs exist afterwards.
        while ((activity == null || feedsTabAdapter.itemCount == 0) && attempts < 100) {
            delay(50)
            attempts++
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // With two or more tabs, moves the pager one page away and then back after 50 ms, so the
        // current page is selected anew: on tab 0 it goes to 1 and back, and on tab 3 it goes to 2
        // and back.
        if ((view?.findViewById<View>(R.id.homeFragmentFeedTabLayout) as TabLayout).tabCount > 1) {
            val tab = (view?.findViewById<View>(R.id.homeFragmentFeedViewPager) as ViewPager2).currentItem
            val feedsViewPager = view?.findViewById<View>(R.id.homeFragmentFeedViewPager) as ViewPager2
            feedsViewPager.currentItem = if (tab > 0) tab - 1 else tab + 1
            feedsViewPager.postDelayed({ feedsViewPager.currentItem = tab }, 50)
        }
    }

    override fun onShown() {
        super.onShown()
        updateToolbarTitle()
        launch {
            applyLiftOnScroll()
        }
    }

    override fun onHidden() {
        super.onHidden()
        // Only a HomeActivity app bar is touched, and lift-on-scroll is turned back on whenever
        // that bar is found.
        if (activity is HomeActivity) {
            val appBarLayout = activity?.findViewById<AppBarLayout>(R.id.home_activity_app_bar_layout)
            if (appBarLayout != null) {
                appBarLayout.setLiftOnScroll(true)
                val provider = outlineProvider
                if (provider != null) {
                    appBarLayout.outlineProvider = provider
                }
            }
        }
    }

    fun updateToolbarTitle() {
        if (activity is HomeActivity) {
            // A single tab titles the toolbar by its key: the timeline and news titles are
            // observed live, and the homepage uses the tab's display name. Zero or several tabs
            // show homeTitle. Observers are removed first so that repeated onShown calls don't
            // stack them.
            if (feedsTabAdapter.itemCount == 1) {
                when (feedsTabAdapter.getItem(0).key) {
                    "timeline" -> {
                        viewModel.timelineTitle.removeObservers(viewLifecycleOwner)
                        viewModel.timelineTitle.observe(viewLifecycleOwner) {
                            activity?.findViewById<TextView>(R.id.home_fragment_toolbar_title)?.text = it
                        }
                    }
                    "homepage" -> {
                        activity?.findViewById<TextView>(R.id.home_fragment_toolbar_title)?.text =
                            feedsTabAdapter.getItem(0).displayName
                    }
                    else -> {
                        viewModel.newsTitle.removeObservers(viewLifecycleOwner)
                        viewModel.newsTitle.observe(viewLifecycleOwner) {
                            activity?.findViewById<TextView>(R.id.home_fragment_toolbar_title)?.text = it
                        }
                    }
                }
            } else {
                activity?.findViewById<TextView>(R.id.home_fragment_toolbar_title)?.text =
                    viewModel.homeTitle
            }
        }
    }

    override fun refreshCurrentFeed() {
        if (isAdded) {
            // Does nothing when the view is gone. The page fragment is found by the tag for the
            // current item's id and is refreshed only if it is added.
            val pager = view?.findViewById<ViewPager2>(R.id.homeFragmentFeedViewPager) ?: return
            (childFragmentManager.findFragmentByTag("f" + feedsTabAdapter.getItemId(pager.currentItem)) as? BaseFragment)
                ?.takeIf { it.isAdded }?.refreshCurrentFeed()
        }
    }

    override fun scrollToTop() {
        if (isAdded) {
            // FragmentStateAdapter tags its pages with "f" + item id
            val fragment = childFragmentManager.findFragmentByTag(
                "f" + (view?.findViewById<View>(R.id.homeFragmentFeedViewPager) as ViewPager2).currentItem
            )
            // Forwards only when the tagged fragment exists, is a BaseFragment and is still added.
            val page = fragment as? BaseFragment
            if (page != null && page.isAdded) {
                page.scrollToTop()
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
