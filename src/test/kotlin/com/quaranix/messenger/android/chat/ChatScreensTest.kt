/*
 * Each test starts the app through ChatApp, opens a chat by its name in the channel list, then
 * polls with waitFor until both the shown message texts and the toolbar title match. ChatApp is
 * closed by use, and stopKoin after every test clears the global dependency graph so that the next
 * test can start a new one.
 */
package com.quaranix.messenger.android.chat

import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** A group chat and a one-to-one chat opened from the channel list show the channel's messages. */
@RunWith(RobolectricTestRunner::class)
class ChatScreensTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun groupChatShowsItsMessages() = ChatApp().use { app ->
        val chat = app.start().openChat("Team").get()
        // The condition is polled rather than asserted once, because the messages and the title
        // may show only after the chat has opened.
        app.waitFor("both messages and the title") {
            app.messages(chat).containsAll(listOf("Welcome to the team channel", "Thanks, Bob!")) && chat.getBinding().titleView.text.toString() == "Team"
        }
    }

    @Test
    fun oneToOneChatIsTitledByThePeer() = ChatApp().use { app ->
        val chat = app.start().openChat("Bob Brown").get()
        // The peer chat opens as a SingleChannelActivity, so this asserts that the channel's type
        // picked the screen class.
        assertEquals(SingleChannelActivity::class.java, chat.javaClass)
        app.waitFor("the message and the title") { "Lunch at noon?" in app.messages(chat) && chat.getBinding().titleView.text.toString() == "Bob Brown" }
    }
}
