package com.quaranix.messenger.android.timeline

import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.timeline.TimelineFragment
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.colleagues.startLoggedInHome
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** J53 and J54: Home's feeds page shows alice's personal timeline from the stub; its rows' actions reach the server. */
@RunWith(RobolectricTestRunner::class)
class TimelineFeedTest {

    @After
    fun tearDown() = stopKoin()

    private fun FragmentManager.timeline(): TimelineFragment? =
        fragments.firstNotNullOfOrNull { it as? TimelineFragment ?: it.childFragmentManager.timeline() }

    /** Home from a logged-in start of a user who may see and write the timeline; its timeline page once it shows [rows] rows. */
    private fun openTimeline(session: StubSession, rows: Int): Pair<TimelineFragment, RecyclerView> {
        val alice = session.server.state.userByName("alice")!!
        alice["globalPermissions"] = alice["globalPermissions"] as List<*> + listOf("USER_TIMELINE", "CREATE_TIMELINE_ITEM")
        val home = startLoggedInHome(session)
        waitFor({ "a timeline page: " + session.server.requestLog }) { home.supportFragmentManager.timeline()?.view != null }
        val timeline = home.supportFragmentManager.timeline()!!
        val list = timeline.requireView().findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView)
        waitFor({ "timeline rows: " + session.server.requestLog }) { list.adapter?.itemCount == rows }
        return timeline to list
    }

    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun timelineShowsTheServersItemsAndARefreshBringsNewOnes() = StubSession().use { session ->
        val (timeline, list) = openTimeline(session, 2)
        val state = session.server.state
        state.timeline += mutableMapOf("id" to "t-9", "itemType" to "POST", "authorId" to "u-bob",
            "recipientIds" to listOf("u-bob"), "data" to mapOf("message" to "Lunch is served"), "created" to state.now())

        timeline.refreshCurrentFeed()

        waitFor({ "the new post" }) { list.adapter?.itemCount == 3 }
        waitFor({ "the new post on top" }) { list.row(0).findViewById<TextView>(R.id.timelineItemText).text == "Lunch is served" }
        assertEquals("Bob Brown", list.row(0).findViewById<TextView>(R.id.timelineItemAuthor).text)
    }

    @Test
    fun likeAndUnlikeReachTheServer() = StubSession().use { session ->
        val (_, list) = openTimeline(session, 2)
        val likes = session.server.state.likes
        val liked = { likes.toList().count { it["userId"] == "u-alice" } }

        list.row(0).findViewById<TextView>(R.id.likeButton).performClick()
        waitFor({ "the like: $likes" }) { liked() == 1 && list.row(0).findViewById<TextView>(R.id.likeButton).isSelected }
        assertEquals("1", list.row(0).findViewById<TextView>(R.id.likeCount).text)

        list.row(0).findViewById<TextView>(R.id.likeButton).performClick()
        waitFor({ "the unlike: $likes" }) { liked() == 0 && !list.row(0).findViewById<TextView>(R.id.likeButton).isSelected }
    }
}
