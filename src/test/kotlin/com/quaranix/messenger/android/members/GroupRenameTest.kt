package com.quaranix.messenger.android.members

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.chat.ChatApp
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** J41: the group's details, opened from the chat, rename the group: the server's channel and the details' title take the name. */
@RunWith(RobolectricTestRunner::class)
class GroupRenameTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun renameFromTheDetails() = ChatApp().use { app ->
        val details = app.start().openGroupDetails()
        val toolbar = details.findViewById<Toolbar>(R.id.channelDetailToolbar)
        app.waitFor("the group's name") { toolbar.title == "Team" }
        toolbar.tap(R.id.channelDetailsEdit)
        details.findViewById<EditText>(R.id.channelDetailsNameInput).setText("Dream Team")
        toolbar.tap(R.id.channelDetailsEdit)
        val team = app.session.server.state.channels.first { it["id"] == "c-team" }
        app.waitFor("the name on the server") { team["name"] == "Dream Team" }
        app.waitFor("the new name shown, editing ended") {
            toolbar.title == "Dream Team" && details.findViewById<View>(R.id.channelDetailsNameLayout).visibility == View.GONE
        }
    }
}
