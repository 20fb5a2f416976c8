/*
 * Seeds two communities where alice is only INVITED, opens the menu's Communities screen and works
 * through its three tabs, checking each tap against the stub server's state and not only the
 * screen. The local helpers read fresh views on every call, so they stay valid after a tab switch
 * rebinds the list. Tabs are chosen by index: 1 is the joined tab and 2 the invitations tab. Each
 * server answer arrives asynchronously, so every tap is followed by a wait on its outcome.
 */
package com.quaranix.messenger.android.communities

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity
import com.quaranix.messenger.android.onboard.StubSession
import com.quaranix.messenger.android.pages.MenuStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The menu's Communities row: all, joined and invitations tabs from the server; join, leave (confirmed in the
 * leave dialog), accept and reject an invitation, each reaching the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class CommunitiesListTest {

    /**
     * The global Koin context is stopped after each test, so the next StubSession builds its graph
     * again.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun joinLeaveAcceptReject() = StubSession().use { session ->
        val communities = session.server.state.list("communities")
        // Both communities list alice as INVITED, so they belong in the invitations tab; the
        // checks below expect the all tab to show no action buttons for them.
        for ((id, name) in listOf("co-chess" to "Chess", "co-book" to "Books")) communities += mutableMapOf("id" to id,
            "displayName" to name, "members" to mutableListOf(mutableMapOf<String, Any?>("id" to "u-alice", "status" to "INVITED")))
        // Gives alice's member status in community [id], or null when she has no entry or the
        // members list is missing; after a leave or a reject this is null.
        fun status(id: String) = (communities.first { it["id"] == id }["members"] as List<*>?).orEmpty()
            .map { it as Map<*, *> }.firstOrNull { it["id"] == "u-alice" }?.get("status")

        val screen: CommunitiesListActivity = MenuStart.open(session, R.id.menuNavigationCommunities)
        fun list() = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Searches only the list's attached children, not adapter positions, so a row must be laid
        // out to be found; the h1600dp height in @Config gives the list room for its rows.
        fun row(name: String) = list().let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
            .firstOrNull { it.findViewById<TextView>(R.id.community_title_view).text == name }
        fun tab(i: Int) = screen.findViewById<TabLayout>(R.id.communities_tabs).getTabAt(i)!!.select()
        // Three rows: the two seeded here plus Runners (co-run), which the stub server already
        // holds.
        MenuStart.waitFor("all communities") { list().childCount == 3 && row("Runners") != null }
        val buttons = listOf(R.id.communityRequestAccessButton, R.id.communityAlreadyMember, R.id.communityRejectInviteButton,
            R.id.communityAcceptInviteButton, R.id.communityJoinButton, R.id.communityCancelMembershipRequestButton)
        // All six action buttons must be GONE for both invited rows; the message names the button
        // through its resource entry name, so a failure shows which one.
        for (name in listOf("Chess", "Books")) for (id in buttons) assertEquals("$name button ${screen.resources.getResourceEntryName(id)}",
            View.GONE, row(name)!!.findViewById<View>(id).visibility)
        assertEquals(View.VISIBLE, row("Runners")!!.findViewById<View>(R.id.communityJoinButton).visibility) // a public one

        row("Runners")!!.findViewById<View>(R.id.communityJoinButton).performClick()
        // The join goes straight to APPROVED on the server, with no request step.
        MenuStart.waitFor("the join") { status("co-run") == "APPROVED" }
        tab(1)
        // Only Runners appears, since Chess and Books are merely INVITED.
        MenuStart.waitFor("the joined tab") { list().childCount == 1 && row("Runners") != null }
        row("Runners")!!.findViewById<View>(R.id.communityAlreadyMember).performClick()
        // The leave dialog sits in a child fragment manager of one of the activity's fragments, so
        // each one is searched; the wait is for its view, because the confirm button is read from
        // it.
        MenuStart.waitFor("the leave dialog") { screen.supportFragmentManager.fragments.any { it.childFragmentManager.findFragmentByTag("CommunityLeaveDialog")?.view != null } }
        val dialog = screen.supportFragmentManager.fragments.firstNotNullOf { it.childFragmentManager.findFragmentByTag("CommunityLeaveDialog") }
        dialog.requireView().findViewById<View>(R.id.communityLeaveConfirm).performClick()
        // Leaving removes alice's member entry instead of changing its status, so the status reads
        // null.
        MenuStart.waitFor("the leave") { status("co-run") == null }

        tab(2)
        // The invitations tab holds exactly the two seeded communities.
        MenuStart.waitFor("the invitations") { list().childCount == 2 && row("Chess") != null }
        row("Chess")!!.findViewById<View>(R.id.communityAcceptInviteButton).performClick()
        // Both taps come before one wait, which needs both server outcomes: accept sets APPROVED,
        // reject removes the entry (null).
        row("Books")!!.findViewById<View>(R.id.communityRejectInviteButton).performClick()
        MenuStart.waitFor("accept and reject") { status("co-chess") == "APPROVED" && status("co-book") == null }
    }
}
