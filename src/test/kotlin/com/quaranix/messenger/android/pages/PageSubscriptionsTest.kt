/*
 * Drives the pages list end to end against the stub server, whose state lists are edited in place
 * between steps so each refresh sees the change. Pages are removed first to reach the empty state,
 * then put back and pulled in by pull-to-refresh. The Human Resources row's button then toggles a
 * subscription twice, and a page added to the server appears after a second refresh. Clicks on a
 * row and on the search icon are checked through the intents the activity starts.
 */
package com.quaranix.messenger.android.pages

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity
import com.quaranix.messenger.android.feature.search.SearchDomain
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The menu's Pages row shows the empty state while there are no pages, then lists the server's pages;
 * subscribe and unsubscribe reach the server and the row; pull-to-refresh reloads; a row opens its page; the search
 * icon opens the page search.
 */
@RunWith(RobolectricTestRunner::class)
class PageSubscriptionsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun pagesListSubscribeUnsubscribeOpenSearch() = StubSession().use { session ->
        val seeded = session.server.state.list("pages").toList().also { session.server.state.list("pages").clear() }
        val pages: EvtaRiaActivity = MenuStart.open(session, R.id.menuNavigationPages)
        val empty = pages.findViewById<View>(R.id.page_subscription_activity_empty_state)
        MenuStart.waitFor("the empty state") { empty.visibility == View.VISIBLE }
        session.server.state.list("pages").addAll(seeded)
        MenuStart.pullToRefresh(pages.findViewById(R.id.evtaRiaSwipeRefreshLayout))
        val list = pages.findViewById<RecyclerView>(R.id.page_subscription_activity_recycler)
        // Finds a row among the bound children by title and returns null while it is not laid out,
        // so the waits below can keep polling it.
        fun row(title: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.pageItemTitle).text == title }
        fun hrSubscribed() = session.server.state.subscriptions.any { it["userId"] == "u-alice" && it["targetId"] == "p-hr" }
        MenuStart.waitFor("the pages") { list.childCount == 2 && row("Human Resources") != null }
        assertEquals(View.GONE, empty.visibility)

        fun button() = row("Human Resources")!!.findViewById<TextView>(R.id.pageItemSubscribeButton)
        // The button's label before the click is kept so the wait can detect the subscribed state
        // by a changed label without knowing its text.
        val join = button().text.toString()
        button().performClick()
        MenuStart.waitFor("the subscription") { hrSubscribed() && button().text.toString() != join }
        button().performClick()
        MenuStart.waitFor("the unsubscription") { !hrSubscribed() }

        session.server.state.list("pages").add(mutableMapOf("id" to "p-x", "displayName" to "Extra"))
        MenuStart.pullToRefresh(pages.findViewById(R.id.evtaRiaSwipeRefreshLayout))
        MenuStart.waitFor("the refreshed list") { row("Extra") != null }

        row("IT Service")!!.performClick()
        assertEquals("p-it", shadowOf(pages).nextStartedActivity.getStringExtra("pageId"))
        pages.findViewById<View>(R.id.detailScreenToolbarSearch).performClick()
        assertEquals(SearchDomain.PAGE, shadowOf(pages).nextStartedActivity.getSerializableExtra("searchDomain"))
    }
}
