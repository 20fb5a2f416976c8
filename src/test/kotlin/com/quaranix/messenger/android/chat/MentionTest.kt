/*
 * The test covers the mention flow from start to end. It types into the chat box, advances the
 * main looper past the search delay, and checks the popup's contact list. It then clicks the first
 * row, sends the message, and looks it up among the stub server's stored messages. The box keeps a
 * trailing space after the inserted mention, but the server's copy is matched without that space.
 */
package com.quaranix.messenger.android.chat

import android.view.View
import com.quaranix.messenger.android.feature.contactlist.ContactsAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** "@ca" typed in a chat's message box offers Carol; picking her writes her mention, which the sent message carries. */
@RunWith(RobolectricTestRunner::class)
class MentionTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aPickedMentionGoesOutWithTheMessage() = ChatApp().use { app ->
        val chat = app.start().openChat("Team").get()
        val box = chat.getBinding().chatBox
        box.messageInputView.setText("Hi @ca")
        // 200 ms of looper time clears the 150 ms delay with room to spare; a shorter idle would
        // leave the list empty and the wait below would time out.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS) // the search starts 150 ms after the last change
        val list = chat.mentions.list
        app.waitFor("the matching contacts") { (list.adapter as ContactsAdapter).currentList?.size == 1 }
        assertEquals("Carol Clark", (list.adapter as ContactsAdapter).currentList!![0]!!.contact.displayName)
        assertTrue(chat.mentions.popup.isShowing)
        // The popup's list is measured at 1080 px wide and at most 2000 px tall, then laid out by
        // hand, so that the RecyclerView creates its row views; otherwise getChildAt(0) would have
        // no row to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.getChildAt(0).performClick()
        assertEquals("Hi @carol-clark ", box.messageInputView.text.toString())
        assertFalse(chat.mentions.popup.isShowing)
        // Each round advances the looper 50 ms and also sleeps 50 ms of real time for work off the
        // main thread. The repeated assertion then shows that the pause left the inserted mention
        // intact.
        repeat(10) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(50) } // a pause before the tap: the draft is saved
        assertEquals("Hi @carol-clark ", box.messageInputView.text.toString())

        box.sendButton.performClick()
        // The match is on the stored message text, which has no trailing space.
        app.waitFor("the message with the mention on the server") {
            app.session.server.state.messages.any { (it["data"] as Map<*, *>)["message"] == "Hi @carol-clark" }
        }
    }
}
