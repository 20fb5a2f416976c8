package com.quaranix.messenger.android.pages

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feeds.FeedsScreen
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * J64: the feeds pager's homepage tab shows the server's widgets of its slot, the latest-wiki widget with the server's
 * wiki articles; a poll vote is counted by the server.
 */
@RunWith(RobolectricTestRunner::class)
class ContentAppTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun homepageTabShowsTheServersWidgetsAndCountsAVote() = StubSession().use { session ->
        val slot = "app-content-h-start" // the seed's homepage, with the seed's headline, text and latest-wiki widgets
        session.server.state.list("widgets").add(
            mutableMapOf("id" to "w-3", "key" to "poll", "slot" to slot, "priority" to 3, "title" to "Lunch?", "settings" to mapOf("options" to listOf(
                mapOf("id" to "o-1", "answer" to "Pizza", "count" to 3, "selected" to false)))))
        val home = FeedsScreen.start(session)
        FeedsScreen.feeds(home).requireView().findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout).getTabAt(2)!!.select()
        fun widgets() = runCatching { FeedsScreen.page(home, 2).requireView().findViewById<RecyclerView>(R.id.recyclerView) }.getOrNull()
        com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor({ "the widgets: ${MenuStart.texts(widgets())} " + session.server.requestLog }) {
            MenuStart.texts(widgets()).take(3) == listOf("Hello intranet", "Have a nice day.", "Latest in the wiki")
        }
        // the wiki widget's rows: the server's wiki article with its page
        val rows = MenuStart.texts(widgets()!!.findViewById<RecyclerView>(R.id.latestWikisWidgetRecyclerView))
        assertTrue(rows.toString(), rows.containsAll(listOf("VPN setup", "IT Service")))
        val list = widgets()!!
        list.scrollToPosition(3)
        MenuStart.waitFor("the poll: " + MenuStart.texts(list)) { MenuStart.texts(list).takeLast(2) == listOf("Lunch?", "Pizza (3)") }
        fun boxes(v: View): List<CheckBox> = if (v is CheckBox) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { boxes(g.getChildAt(it)) } }.orEmpty()
        fun box() = boxes(list).single()
        box().performClick()
        MenuStart.waitFor("the vote") { box().text == "Pizza (4)" && box().isChecked }
        assertEquals(4, ((session.server.state.list("widgets").first { it["id"] == "w-3" }["settings"] as Map<*, *>)["options"] as List<Map<*, *>>)[0]["count"])
    }
}
