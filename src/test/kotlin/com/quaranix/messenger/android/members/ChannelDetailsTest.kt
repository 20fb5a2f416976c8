/*
 * Two chat flows on ChatApp's stub session. The first renames a group from its details toolbar and
 * checks the server's channel and the toolbar title. The second opens a one-to-one chat's details
 * and follows a tap on the peer to the profile. Activities that a click starts are built by hand
 * from the recorded intent, so each step reads the previous activity's shadow.
 */
package com.quaranix.messenger.android.members

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.chat.ChatApp
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The group's details, opened from the chat, rename the group: the server's channel and the details' title take the
 * name. A one-to-one chat's details list both members; a tap on the peer opens the profile.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelDetailsTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun renameFromTheDetails() = ChatApp().use { app ->
        val details = app.start().openGroupDetails()
        val toolbar = details.findViewById<Toolbar>(R.id.channelDetailToolbar)
        app.waitFor("the group's name") { toolbar.title == "Team" }
        // The same edit item is tapped twice around setText: the first tap opens the name input,
        // the second saves the new name.
        toolbar.tap(R.id.channelDetailsEdit)
        details.findViewById<EditText>(R.id.channelDetailsNameInput).setText("Dream Team")
        toolbar.tap(R.id.channelDetailsEdit)
        // The stub server's map for c-team is polled by the wait below until the rename reaches
        // the server.
        val team = app.session.server.state.channels.first { it["id"] == "c-team" }
        app.waitFor("the name on the server") { team["name"] == "Dream Team" }
        // The name input's layout must be gone, so the second tap has also ended editing.
        app.waitFor("the new name shown, editing ended") {
            toolbar.title == "Dream Team" && details.findViewById<View>(R.id.channelDetailsNameLayout).visibility == View.GONE
        }
    }

    @Test
    fun oneToOneDetailsOpenThePeersProfile() = ChatApp().use { app ->
        val chat = app.start().openChat("Bob Brown").get()
        // The chat's title sits somewhere inside a toolbar, so parents are walked up to the first
        // Toolbar, and that toolbar is clicked to open the details.
        generateSequence(chat.getBinding().titleView.parent) { it.parent }.filterIsInstance<Toolbar>().first().performClick()
        val details = Robolectric.buildActivity(ChannelSingleDetailsActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        app.tapRow(details.findViewById(R.id.channelDetailsActivityRecyclerView), "Bob Brown")
        // Waits with peek so the intent stays queued for the assertion that pops it.
        app.waitFor("the profile") { shadowOf(details).peekNextStartedActivity() != null }
        assertEquals(ContactDetailsActivity::class.java.name, shadowOf(details).nextStartedActivity.component?.className)
    }
}
