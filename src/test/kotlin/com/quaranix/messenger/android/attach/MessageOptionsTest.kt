/*
 * Opens the Team chat as alice and long-presses her own message through optionsOf. The sheet must
 * offer exactly copy and delete. Copy fills the clipboard, and delete, once the alert's positive
 * button confirms it, marks message m-2 deleted on the server and drops it from the list.
 */
package com.quaranix.messenger.android.attach

import android.content.ClipboardManager
import android.content.DialogInterface
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.chat.ChatApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog

/** A long press on a message opens its options sheet; copy puts the text on the clipboard, delete (confirmed) deletes it on the server. */
@RunWith(RobolectricTestRunner::class)
class MessageOptionsTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun copyAndDeleteAnOwnMessage() = ChatApp().use { app ->
        val chat = app.start().openChat("Team").get()
        val copy = chat.getString(R.string.shared_copy_to_clipboard)
        val delete = chat.getString(R.string.shared_delete)
        val options = app.optionsOf(chat, "Thanks, Bob!")
        // The set comparison fails on any extra option.
        assertEquals(setOf(copy, delete), options.keys)
        options.getValue(copy).performClick()
        val clipboard = chat.getSystemService(ClipboardManager::class.java)
        assertEquals("Thanks, Bob!", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // A new long press opens the sheet again for delete.
        app.optionsOf(chat, "Thanks, Bob!").getValue(delete).performClick()
        app.waitFor("the confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The message stays in the server's list with deleted set to true; if it were removed,
        // first would throw inside the condition.
        app.waitFor("the message deleted on the server") { app.session.server.state.messages.first { it["id"] == "m-2" }["deleted"] == true }
        app.waitFor("the message gone from the chat") { "Thanks, Bob!" !in app.messages(chat) }
    }
}
