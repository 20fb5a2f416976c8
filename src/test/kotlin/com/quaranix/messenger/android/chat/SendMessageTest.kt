package com.quaranix.messenger.android.chat

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** J35: a sent text reaches the server and shows in the chat; text typed but not sent is kept for the channel. */
@RunWith(RobolectricTestRunner::class)
class SendMessageTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun sentTextReachesTheServerAndADraftSurvivesClosingTheChat() = ChatApp().use { app ->
        val controller = app.start().openChat("Team")
        val chat = controller.get()
        val box = chat.getBinding().chatBox
        box.messageInputView.setText("Hello from the app")
        box.sendButton.performClick()
        app.waitFor("the message on the server") {
            app.session.server.state.messages.any { (it["data"] as Map<*, *>)["message"] == "Hello from the app" && it["authorId"] == "u-alice" }
        }
        app.waitFor("the message in the chat") { "Hello from the app" in app.messages(chat) }

        app.waitFor("the stored draft loaded") { chat.draftManager.isSaverInitialized() }
        box.messageInputView.setText("half a thought")
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the chat box passes text on after 50 ms of quiet
        app.waitFor("the draft stored") { app.koin.get<app.sync2.ChannelRepository>().getChannelDraft("c-team").blockingFirst().draft == "half a thought" }
        controller.pause().stop().destroy()
        val reopened = app.openChat("Team").get()
        app.waitFor("the draft") { reopened.getBinding().chatBox.messageInputView.text.toString() == "half a thought" }
        assertEquals(1, app.session.server.state.messages.count { (it["data"] as Map<*, *>)["message"] == "Hello from the app" })
    }
}
