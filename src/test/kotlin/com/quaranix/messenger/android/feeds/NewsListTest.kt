package com.quaranix.messenger.android.feeds

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The news tab lists the server's articles page by page (12, then more at the end of the list), selecting
 * the tab again reloads it, so does a pull (whose spinner stops once the list is back), and a tap on a row opens the article.
 */
@RunWith(RobolectricTestRunner::class)
class NewsListTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun newsArePagedRefreshedAndOpened() = StubSession().use { session ->
        val articles = session.server.state.list("blog-articles")
        repeat(14) { articles += mutableMapOf("id" to "b-x$it", "appId" to "a-news", "senderId" to "p-hr", "title" to "Article $it") }
        val home = FeedsScreen.start(session)
        val list = FeedsScreen.newsTab(home)
        waitFor({ "all 15 articles: " + list.adapter?.itemCount }) { list.adapter?.itemCount == 15 }
        assertTrue(home.findViewById<View>(R.id.bottomNavigation).isShown)

        articles += mutableMapOf("id" to "b-new", "appId" to "a-news", "senderId" to "p-hr", "title" to "Fresh news")
        val tabs = FeedsScreen.feeds(home).requireView().findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout)
        tabs.getTabAt(0)!!.select()
        tabs.getTabAt(1)!!.select()
        waitFor({ "the reloaded list: " + list.adapter?.itemCount }) { list.adapter?.itemCount == 16 }

        // a pull on the list (the spinner shows, the layout calls its listener) reloads it; the spinner stops after
        articles += mutableMapOf("id" to "b-pulled", "appId" to "a-news", "senderId" to "p-hr", "title" to "Pulled news")
        val swipe = list.parent as SwipeRefreshLayout
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor({ "the pulled list: ${list.adapter?.itemCount}, spinning ${swipe.isRefreshing}" }) { list.adapter?.itemCount == 17 && !swipe.isRefreshing }

        assertEquals("b-1", FeedsScreen.openArticle(home, list, "Welcome on board").newsItem!!.news.id)
    }
}
