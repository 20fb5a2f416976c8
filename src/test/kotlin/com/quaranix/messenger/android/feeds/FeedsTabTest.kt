/*
 * Starts a logged-in Home and checks the feeds tab: its pager, its tabs and the fragment behind
 * each tab, and a teaser widget's indicator on the homepage tab. Pager pages are looked up by
 * position through their "f<position>" fragment tags, so a position here is both a tab index and
 * an adapter position.
 */
package com.quaranix.messenger.android.feeds

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.article.FeedsContainerFragment
import app.article.NewsFragment
import app.content.ContentAppFragment
import app.teaser.TeaserWidgetViewHolder
import app.timeline.TimelineFragment
import com.google.android.material.tabs.TabLayout
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.onboard.StubSession
import com.quaranix.messenger.android.pages.MenuStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** A logged-in start opens Home on the feeds tab, whose pager holds the app tabs: timeline, news and the server's homepage (a teaser's tabs follow its slides). */
@RunWith(RobolectricTestRunner::class)
class FeedsTabTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun feedsTabShowsThePagerOfAppTabs() = StubSession().use { session ->
        val home = FeedsScreen.start(session)
        assertTrue(home.activeFragment is FeedsContainerFragment)
        assertTrue(home.feedsFragment!!.newsDetailsFragment.isHidden) // no article opened
        val feeds = FeedsScreen.feeds(home)
        // The fragment's adapter must be the same instance the pager uses.
        assertSame(feeds.feedsTabAdapter, feeds.requireView().findViewById<ViewPager2>(R.id.homeFragmentFeedViewPager).adapter)
        val tabs = feeds.requireView().findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout)
        // The key order fixes the positions: timeline 0, blog 1, homepage 2, which the page checks
        // below rely on.
        assertEquals(listOf("timeline", "blog", "homepage"), feeds.feedsTabAdapter.items.map { it.key })
        assertEquals(3, tabs.tabCount)
        assertEquals("Start", tabs.getTabAt(2)!!.text)
        assertTrue(FeedsScreen.page(home, 0) is TimelineFragment)
        assertTrue(FeedsScreen.page(home, 1) is NewsFragment)
        assertTrue(FeedsScreen.page(home, 2) is ContentAppFragment)
    }

    @Test
    fun teaserIndicatorFollowsItsPagerAfterTheListIsBoundAgain() = StubSession().use { session ->
        session.server.state.list("widgets").add(mutableMapOf("id" to "w-t", "key" to "teaser", "slot" to "app-content-h-start", "priority" to -1,
            "settings" to mapOf("slides" to listOf("One", "Two", "Three").map { mapOf("headline" to it) })))
        val home = FeedsScreen.start(session)
        FeedsScreen.feeds(home).requireView().findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout).getTabAt(2)!!.select()
        // Gives null instead of throwing while the page or its view is missing, or while position
        // 0 holds no teaser holder.
        fun teaser() = runCatching { FeedsScreen.page(home, 2).requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .findViewHolderForAdapterPosition(0) as? TeaserWidgetViewHolder }.getOrNull()
        MenuStart.waitFor("the teaser") { teaser() != null }
        (FeedsScreen.page(home, 2) as ContentAppFragment).adapter.notifyDataSetChanged() // the list bound again, as on a configuration change
        // Waits for the rebound holder to be laid out before its pager and indicator are read.
        MenuStart.waitFor("the teaser bound again") { teaser()?.itemView?.isLaidOut == true }
        val pager = teaser()!!.itemView.findViewById<ViewPager2>(R.id.teaserWidgetViewPager)
        // Each indicator selection is paired with the slide shown at that moment.
        val selected = mutableListOf<Pair<Int, Int>>() // (selected tab, shown slide)
        teaser()!!.itemView.findViewById<TabLayout>(R.id.teaserWidgetViewPagerIndicator).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The pager position is reduced modulo the three slides; for example 302 % 3 = 2, the
            // third slide.
            override fun onTabSelected(tab: TabLayout.Tab) { selected += tab.position to pager.currentItem % 3 }
            override fun onTabReselected(tab: TabLayout.Tab) = onTabSelected(tab)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
        // 302 = 100 × 3 + 2, so the third slide (index 2).
        pager.currentItem = 302
        // The last selection must be tab 2 showing slide 2.
        MenuStart.waitFor("the third slide's tab: $selected") { selected.lastOrNull() == 2 to 2 }
        // Every recorded selection must match its shown slide, not only the last one.
        assertTrue(selected.toString(), selected.all { it.first == it.second })
    }
}
