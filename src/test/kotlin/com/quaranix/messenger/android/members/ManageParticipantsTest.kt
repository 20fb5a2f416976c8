/*
 * Adds a participant through the manage screen of the group details. Carol is taken out of the
 * stub's Team channel before the app starts, and the details screen must show two members. The
 * toolbar's manage action then opens the contact picker, and tapping Carol Clark and then Next
 * saves her. The checks poll the server's own member list and channel map.
 */
package com.quaranix.messenger.android.members

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.chat.ChatApp
import com.quaranix.messenger.android.feature.channel.details.group.ManageGroupChannelContactsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the group's details, manage participants: Carol picked and saved is a member of the server's channel. */
@RunWith(RobolectricTestRunner::class)
class ManageParticipantsTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun addAParticipant() = ChatApp().use { app ->
        val team = app.session.server.state.channels.first { it["id"] == "c-team" }
        @Suppress("UNCHECKED_CAST") val members = team["members"] as MutableList<String>
        // Removing carol before start() means the app loads a channel without her, so she can be
        // picked.
        members.remove("u-carol")
        val details = app.start().openGroupDetails()
        // The header's count must read two before the picker opens, so the later selection starts
        // from a known state.
        app.waitFor("the two members") { details.findViewById<android.widget.TextView>(R.id.channelDetailsActivityMembersHeader).text.startsWith("2 ") }
        details.findViewById<Toolbar>(R.id.channelDetailToolbar).tap(R.id.channelDetailsManageMembers)
        val intent = shadowOf(details).nextStartedActivity
        assertEquals(ManageGroupChannelContactsActivity::class.java.name, intent.component?.className)
        val manage = Robolectric.buildActivity(ManageGroupChannelContactsActivity::class.java, intent).setup().get()
        app.tapRow(manage.findViewById<RecyclerView>(R.id.contactSelectList), "Carol Clark")
        // Two chosen means the picker's selection holds bob and carol.
        app.waitFor("bob and carol chosen") { manage.findViewById<RecyclerView>(R.id.contactSelectSelectedList).adapter!!.itemCount == 2 }
        manage.findViewById<Toolbar>(R.id.contactSelectToolbar).tap(R.id.contactSelectNext)
        app.waitFor("carol in the server's channel, the name kept") { "u-carol" in members && team["name"] == "Team" }
        app.waitFor("the screen closed") { manage.isFinishing }
    }
}
