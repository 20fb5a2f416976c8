/*
 * Opens the pages list through the menu with a stub session, clicks the row titled Human
 * Resources, and checks the detail screen that the list starts. That screen must show the page
 * name in its collapsing toolbar. Its subscribe control must record a subscription on the stub
 * server and finish the screen. Koin is stopped after each test so the next one starts from a
 * fresh graph.
 */
package com.quaranix.messenger.android.pages

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** A page opened from the pages list shows the server's page; Subscribe subscribes on the server and closes. */
@RunWith(RobolectricTestRunner::class)
class PageDetailsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun pageDetailsShowThePageAndSubscribe() = StubSession().use { session ->
        val pages: EvtaRiaActivity = MenuStart.open(session, R.id.menuNavigationPages)
        val list = pages.findViewById<RecyclerView>(R.id.page_subscription_activity_recycler)
        // Rows are only read once both seeded pages are bound; clicking any earlier would find no
        // matching child.
        MenuStart.waitFor("the pages") { list.childCount == 2 }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.pageItemTitle).text == "Human Resources" }.performClick()

        val page: EvtaRiaDetailActivity = MenuStart.started(pages)
        MenuStart.waitFor("the page's name") { page.findViewById<CollapsingToolbarLayout>(R.id.pageSubCollapsingToolbar).title == "Human Resources" }
        page.findViewById<View>(R.id.subscribeToPageLayout).performClick()
        MenuStart.waitFor("the subscription") {
            page.isFinishing && session.server.state.subscriptions.any { it["userId"] == "u-alice" && it["targetId"] == "p-hr" }
        }
    }
}
