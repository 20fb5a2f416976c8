package com.quaranix.messenger.android.chat

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Two texts sent one after the other reach the server once each and show in the chat; text typed but not sent is kept for the channel. */
@RunWith(RobolectricTestRunner::class)
class SendMessageTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun sentTextsReachTheServerAndADraftSurvivesClosingTheChat() = ChatApp().use { app ->
        val controller = app.start().openChat("Team")
        val chat = controller.get()
        val box = chat.getBinding().chatBox
        app.waitFor("the stored draft loaded") { chat.draftManager.isSaverInitialized() }
        fun type(text: String) {
            box.messageInputView.setText(text)
            repeat(6) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(50) } // a typist's pause: the draft is saved
        }
        type("Hello from the app")
        box.sendButton.performClick()
        type("And a second one")
        box.sendButton.performClick()
        fun sent(text: String) = app.session.server.state.messages.count { (it["data"] as Map<*, *>)["message"] == text && it["authorId"] == "u-alice" }
        app.waitFor("both messages on the server") { sent("Hello from the app") == 1 && sent("And a second one") == 1 }
        app.waitFor("the messages in the chat") { app.messages(chat).containsAll(listOf("Hello from the app", "And a second one")) }

        box.messageInputView.setText("half a thought")
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the chat box passes text on after 50 ms of quiet
        app.waitFor("the draft stored") { app.koin.get<app.sync2.ChannelRepository>().getChannelDraft("c-team").blockingFirst().draft == "half a thought" }
        controller.pause().stop().destroy()
        val reopened = app.openChat("Team").get()
        app.waitFor("the draft") { reopened.getBinding().chatBox.messageInputView.text.toString() == "half a thought" }
        assertEquals(listOf(1, 1), listOf(sent("Hello from the app"), sent("And a second one")))
    }
}
