package com.quaranix.messenger.android.feeds

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.article.FeedsContainerFragment
import app.article.HomeFeedsFragment
import app.article.NewsDetailsFragment
import com.google.android.material.tabs.TabLayout
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import com.quaranix.messenger.android.rebuildAppGraph
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A logged-in start on Home's feeds tab: alice's token session (api context) with the permissions the home feeds
 * need, the app's graph built again once the stub is trusted, then the launcher and the Home it opens.
 */
object FeedsScreen {
    val permissions = listOf("USER_TIMELINE", "ACCESS_PAGES", "ACCESS_COMMUNITIES", "LIKE", "CREATE_COMMENT")

    fun start(session: StubSession): HomeActivity {
        session.server.state.userByName("alice")!!["globalPermissions"] = permissions
        session.login("alice", "alice-pw")
        session.prefs.prefs.getString("api_context", "web").set("api")
        session.prefs.setGlobalPermissions(permissions.toSet())
        rebuildAppGraph()
        val intent = shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).nextStartedActivity
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        waitFor({ "the feed tabs: " + session.server.requestLog }) { runCatching { feeds(home).feedsTabAdapter.itemCount > 0 }.getOrDefault(false) }
        return home
    }

    fun feeds(home: HomeActivity): HomeFeedsFragment = home.feedsFragment!!.feedsFragment

    /** The pager's page at [position]. */
    fun page(home: HomeActivity, position: Int): Fragment = feeds(home).childFragmentManager.findFragmentByTag("f$position")!!

    fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    fun newsTab(home: HomeActivity): RecyclerView {
        feeds(home).requireView().findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout).getTabAt(1)!!.select()
        return page(home, 1).requireView().findViewById(R.id.news_fragment_recycler)
    }

    /** Taps the news row titled [title] and waits for the article screen of the feeds tab. */
    fun openArticle(home: HomeActivity, list: RecyclerView, title: String): NewsDetailsFragment {
        waitFor({ "the row $title" }) { rows(list).any { it.findViewById<TextView>(R.id.newsItemTitle).text == title } }
        rows(list).first { it.findViewById<TextView>(R.id.newsItemTitle).text == title }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val container = home.activeFragment as FeedsContainerFragment
        waitFor({ "the article" }) { container.isDetailsShown }
        return container.newsDetailsFragment
    }
}
