/*
 * Makes alice an approved member of the server's Runners community, opens it from the Communities
 * list and checks its details screen against the server, then leaves through the confirm dialog.
 * The list screen hands over to the details activity it starts, so both activities are read in
 * turn.
 */
package com.quaranix.messenger.android.communities

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.messenger.android.onboard.StubSession
import com.quaranix.messenger.android.pages.MenuStart
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** A community opened from the list shows the server's community and its info; Leave (confirmed) leaves it on the server. */
@RunWith(RobolectricTestRunner::class)
class CommunityDetailsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun detailsInfoAndLeave() = StubSession().use { session ->
        val runners = session.server.state.list("communities").first { it["id"] == "co-run" }
        // The members list is replaced, so alice's APPROVED entry is the only one and the leave
        // below can be checked by the list becoming empty.
        runners["members"] = mutableListOf(mutableMapOf<String, Any?>("id" to "u-alice", "role" to "MEMBER", "status" to "APPROVED"))
        val screen: CommunitiesListActivity = MenuStart.open(session, R.id.menuNavigationCommunities)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // One row, the server's only community, at child index 0.
        MenuStart.waitFor("the list") { list.childCount == 1 }
        list.getChildAt(0).performClick()

        // The details activity that the row tap started.
        val details: CommunityDetailsActivity = MenuStart.started(screen)
        fun text(id: Int) = details.findViewById<TextView>(id).text.toString()
        // Title and description arrive from the server, so the wait needs both.
        MenuStart.waitFor("the community") { text(R.id.detail_screen_toolbar_title) == "Runners" && text(R.id.communityDescription) == "Running after work" }
        // The shown text doubles as the failure message, and the count is matched as a substring
        // of it.
        assertTrue(text(R.id.communityMembersCount), text(R.id.communityMembersCount).contains("2 members"))
        details.findViewById<View>(R.id.community_leave_button).performClick()
        // Here the dialog is in the activity's own fragment manager, unlike on the list screen,
        // where it sits in a child manager.
        MenuStart.waitFor("the leave dialog") { details.supportFragmentManager.findFragmentByTag("CommunityLeaveDialog")?.view != null }
        details.supportFragmentManager.findFragmentByTag("CommunityLeaveDialog")!!.requireView().findViewById<View>(R.id.communityLeaveConfirm).performClick()
        // The leave removes alice's entry, the only one, from the server's members list.
        MenuStart.waitFor("the leave") { (runners["members"] as List<*>).isEmpty() }
    }
}
