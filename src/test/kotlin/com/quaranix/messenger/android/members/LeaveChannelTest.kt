/*
 * Leaves a group channel the way a user does: the Team chat's title leads to the group details,
 * whose Leave button asks for confirmation. Robolectric only records the activities an app starts,
 * so each next screen is built by hand from the captured intent. The test then waits for the stub
 * server's channel to lose alice and for the details screen to finish.
 */
package com.quaranix.messenger.android.members

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.chat.ChatApp
import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** From the chat's title, the group's details; Leave, confirmed: the user is gone from the server's channel. */
@RunWith(RobolectricTestRunner::class)
class LeaveChannelTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun leaveFromTheDetailsRemovesTheUser() = ChatApp().use { app ->
        val chat = app.start().openChat("Team").get()
        // The title is reached through its nearest Toolbar ancestor, found by walking up the
        // parent chain.
        generateSequence(chat.getBinding().titleView.parent) { it.parent }.filterIsInstance<Toolbar>().first().performClick()
        val intent = shadowOf(chat).nextStartedActivity
        assertEquals(ChannelGroupDetailsActivity::class.java.name, intent.component?.className)
        val details = Robolectric.buildActivity(ChannelGroupDetailsActivity::class.java, intent).setup().get()
        details.findViewById<View>(R.id.channelDetailsActivityLeaveChannel).performClick()
        app.waitFor("the confirm dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The member list is read once, and the wait below re-checks this same list object.
        val members = app.session.server.state.channels.first { it["id"] == "c-team" }["members"] as List<*>
        app.waitFor("alice removed from the channel") { "u-alice" !in members }
        app.waitFor("the details closed") { details.isFinishing }
    }
}
