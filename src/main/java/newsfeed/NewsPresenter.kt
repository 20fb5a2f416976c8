package newsfeed

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.article.FeedsContainerFragment
import app.article.NewsFragmentListener
import app.data.NewsItem
import com.quaranix.fruitcompany.engage.android.R

/**
 * Shows a profile's news feed: puts one [FeedsContainerFragment] into [fragmentContainerId] of
 * [activity] (the activity is its [NewsFragmentListener]). A null [newsPolicy] means the contact
 * has no feed: no container is added and every call is skipped.
 */
class NewsPresenter(
    private val activity: FragmentActivity,
    private val newsPolicy: String?,
    private val fragmentContainerId: Int,
    private val listener: NewsFragmentListener,
) {
    private val container: FeedsContainerFragment?
        get() = activity.supportFragmentManager.findFragmentByTag(TAG) as? FeedsContainerFragment

    init {
        if (newsPolicy != null && container == null && activity.findViewById<View>(fragmentContainerId) != null) {
            activity.supportFragmentManager.beginTransaction()
                .replace(fragmentContainerId, FeedsContainerFragment().apply {
                    arguments = bundleOf("newsPolicy" to newsPolicy)
                }, TAG)
                .commitAllowingStateLoss()
        }
    }

    /** Switches the feed pager to tab [index] (kept when the pager is not there yet). */
    fun selectTab(index: Int) {
        container?.view?.findViewById<ViewPager2>(R.id.homeFragmentFeedViewPager)?.currentItem = index
    }

    /** Back from an article to the feeds. */
    fun showFeedsFragment() {
        container?.showFeedsFragment()
    }

    fun openNewsDetails(newsItem: NewsItem) {
        container?.openNewsDetails(newsItem)
    }

    companion object {
        const val TAG = "CONTACT_NEWS_FEED"
    }
}
