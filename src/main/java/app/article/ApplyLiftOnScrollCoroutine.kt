/*
 * Sets how the home activity's app bar lifts, once the feed tabs are ready.
 */
package app.article

import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.google.android.material.appbar.AppBarLayout

internal suspend fun HomeFeedsFragment.applyLiftOnScroll() {
    // Suspends until the tabs exist, so itemCount below counts the loaded feeds.
    awaitFeedTabs()
    if (activity is HomeActivity) {
        activity?.findViewById<AppBarLayout>(R.id.home_activity_app_bar_layout)?.apply {
            when {
                // With a single tab, the bar lifts as that tab's list scrolls: a timeline key
                // targets the timeline list, and any other key targets the news list.
                feedsTabAdapter.itemCount == 1 -> {
                    isLiftOnScroll = true
                    setLiftOnScrollTargetViewId(when (feedsTabAdapter.getItem(0).key) {
                        "timeline" -> R.id.timelineFragmentRecyclerView
                        else -> R.id.news_fragment_recycler
                    })
                }
                else -> {
                    isLiftOnScroll = false
                    // Moves the bar's outline provider onto the fragment before clearing it on the
                    // bar, so the bar loses its shadow and the fragment keeps a reference.
                    if (outlineProvider != null) {
                        this@applyLiftOnScroll.outlineProvider = outlineProvider
                        setOutlineProvider(null)
                    }
                }
            }
        }
    }
}
