/*
 * Walks group creation across four activities, each built from the intent the previous one
 * recorded: the channel list's action button, the new-chat screen, the contact picker and the
 * naming screen. The naming screen's result is handed back to the picker by hand through
 * receiveResult. The test then checks the new channel on the server and its members, the chat the
 * picker opens as it finishes, and the channel list.
 */
package com.quaranix.messenger.android.members

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.chat.ChatApp
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.createchannel.group.CreateGroupChannelActivity
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity
import com.quaranix.messenger.android.feature.createchannel.single.CreateChannelActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The channel list's new-chat button, new group: Bob and Carol picked, the group named; it is on the server, opens and is listed. */
@RunWith(RobolectricTestRunner::class)
class CreateGroupChannelTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun createAGroupFromTheChannelList() = ChatApp().use { app ->
        app.start().waitFor("the channels") { app.channelRows().size == 2 }
        // Switches to the channels tab before its floating action button is clicked.
        app.home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.homeBottomNavigationChannels
        app.home.findViewById<View>(R.id.floatActionButton).performClick()
        val newChat = Robolectric.buildActivity(CreateChannelActivity::class.java, shadowOf(app.home).nextStartedActivity).setup().get()
        newChat.findViewById<View>(R.id.createChannelNewGroup).performClick()
        val create = Robolectric.buildActivity(CreateGroupChannelActivity::class.java, shadowOf(newChat).nextStartedActivity).setup().get()
        listOf("Bob Brown", "Carol Clark").forEach { app.tapRow(create.findViewById<RecyclerView>(R.id.contactSelectList), it) }
        // The strip of picked contacts must hold two before moving on.
        app.waitFor("both chosen") { create.findViewById<RecyclerView>(R.id.contactSelectSelectedList).adapter!!.itemCount == 2 }
        create.findViewById<Toolbar>(R.id.contactSelectToolbar).tap(R.id.contactSelectNext)
        // The picker starts naming for a result; the request is kept because its intent is needed
        // again to deliver that result.
        val forName = shadowOf(create).nextStartedActivityForResult
        val naming = Robolectric.buildActivity(GroupNameActivity::class.java, forName.intent).setup().get()
        naming.findViewById<EditText>(R.id.groupNameInput).setText("Lunch crew")
        naming.findViewById<Toolbar>(R.id.groupNameToolbar).tap(R.id.groupNameDone)
        // Robolectric does not pass results between hand-built activities, so the naming screen's
        // result intent is given to the picker with RESULT_OK.
        shadowOf(create).receiveResult(forName.intent, Activity.RESULT_OK, shadowOf(naming).resultIntent)
        app.waitFor("the group on the server") { app.session.server.state.channels.any { it["name"] == "Lunch crew" } }
        val group = app.session.server.state.channels.first { it["name"] == "Lunch crew" }
        // The creator alice is a member along with the two picked contacts, three in all.
        assertEquals(setOf("u-alice", "u-bob", "u-carol"), (group["members"] as List<*>).toSet())
        // The picker finishes when it opens the new chat; the started intent must carry the
        // server's id for the channel.
        app.waitFor("its chat opened in place of the picker") { create.isFinishing }
        val chat = shadowOf(create).nextStartedActivity
        assertEquals(GroupChannelActivity::class.java.name, chat.component?.className)
        assertEquals(group["id"], chat.getStringExtra("channelId"))
        app.waitFor("the group in the channel list") { "Lunch crew" in app.channelRows() }
    }
}
