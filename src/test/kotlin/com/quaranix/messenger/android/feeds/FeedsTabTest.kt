package com.quaranix.messenger.android.feeds

import androidx.viewpager2.widget.ViewPager2
import app.article.FeedsContainerFragment
import app.article.NewsFragment
import app.content.ContentAppFragment
import app.timeline.TimelineFragment
import com.google.android.material.tabs.TabLayout
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** A logged-in start opens Home on the feeds tab, whose pager holds the app tabs: timeline, news and the server's homepage. */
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
        assertSame(feeds.feedsTabAdapter, feeds.requireView().findViewById<ViewPager2>(R.id.homeFragmentFeedViewPager).adapter)
        val tabs = feeds.requireView().findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout)
        assertEquals(listOf("timeline", "blog", "homepage"), feeds.feedsTabAdapter.items.map { it.key })
        assertEquals(3, tabs.tabCount)
        assertEquals("Start", tabs.getTabAt(2)!!.text)
        assertTrue(FeedsScreen.page(home, 0) is TimelineFragment)
        assertTrue(FeedsScreen.page(home, 1) is NewsFragment)
        assertTrue(FeedsScreen.page(home, 2) is ContentAppFragment)
    }
}
