package com.quaranix.messenger.android.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The notifications tab lists the user's notifications from the server (the next page when the end is reached),
 * marks all seen when opened, reloads on pull to refresh, and a tap marks one read and opens its target.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsTabTest {

    @After
    fun tearDown() = stopKoin()

    private fun notification(id: String, created: Long, target: String = "t-2") = mutableMapOf<String, Any?>(
        "id" to id, "userId" to "u-alice", "type" to "LIKE", "author" to mapOf("id" to "u-carol", "displayName" to "Carol Clark"),
        "text" to "Carol likes your post $id", "target" to mapOf("name" to "timeline_item", "params" to mapOf("id" to target)),
        "seen" to false, "clicked" to false, "created" to created)

    @Test
    fun notificationsListRefreshMarkAndOpen() = StubSession().use { session ->
        val stored = session.server.state.list("notifications")
        (2..12).forEach { stored += notification("n-$it", it * 1000L) }
        val home = HomeScreen.start(session, listOf("USER_TIMELINE", "ACCESS_NOTIFICATIONS"))
        home.findViewById<View>(R.id.homeBottomNavigationNotifications).performClick()
        val tab = home.notificationsFragment
        val list = tab.requireView().findViewById<RecyclerView>(R.id.notificationsFragmentRecyclerView)
        fun ids() = tab.adapter.currentList.orEmpty().mapNotNull { it?.notification?.id }
        // 12 notifications: the first page of 10, the rest once the end of the list is reached
        waitFor({ "the first page: ${ids()}" }) { ids().size == 10 }
        list.scrollToPosition(9)
        waitFor({ "two pages: ${ids()} " + session.server.requestLog }) { ids().size == 12 }
        assertEquals("n-12", ids().first())
        waitFor({ "all seen" }) { stored.all { it["seen"] == true } }

        stored += notification("n-13", 13_000L)
        // the pull to refresh gesture at the top of the list: the layout's refresh listener
        list.scrollToPosition(0)
        waitFor({ "the top" }) { list.findViewHolderForAdapterPosition(0) != null }
        val swipe = tab.requireView().findViewById<SwipeRefreshLayout>(R.id.notificationsSwipeRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor({ "the refreshed first page: ${ids()}" }) { ids().first() == "n-13" }
        list.scrollToPosition(9)
        waitFor({ "the refreshed list: ${ids()} " + session.server.requestLog }) { ids().size == 13 }

        // a tap on the oldest (about timeline item t-1) marks it read and opens the item
        list.scrollToPosition(12)
        waitFor({ "the last row" }) { list.findViewHolderForAdapterPosition(12) != null }
        list.findViewHolderForAdapterPosition(12)!!.itemView.performClick()
        waitFor({ "n-1 read: " + session.server.requestLog }) { stored.first { it["id"] == "n-1" }["clicked"] == true }
        waitFor({ "the timeline item: " + session.server.requestLog }) {
            shadowOf(home).peekNextStartedActivity()?.component?.className == TimelineDetailsActivity::class.java.name
        }
        assertEquals("t-1", shadowOf(home).nextStartedActivity.getStringExtra("timelineItemId"))
        waitFor({ "the row shown read" }) { tab.adapter.currentList.orEmpty().first { it?.notification?.id == "n-1" }!!.notification.read }
        assertTrue(stored.first { it["id"] == "n-2" }["clicked"] == false)
    }
}
