package com.quaranix.messenger.android.chat

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** J35: a sent text reaches the server and shows in the chat. */
@RunWith(RobolectricTestRunner::class)
class SendMessageTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun sentTextReachesTheServer() = ChatApp().use { app ->
        val chat = app.start().openChat("Team").get()
        val box = chat.getBinding().chatBox
        box.messageInputView.setText("Hello from the app")
        box.sendButton.performClick()
        app.waitFor("the message on the server") {
            app.session.server.state.messages.any { (it["data"] as Map<*, *>)["message"] == "Hello from the app" && it["authorId"] == "u-alice" }
        }
        app.waitFor("the message in the chat") { "Hello from the app" in app.messages(chat) }

        assertEquals(1, app.session.server.state.messages.count { (it["data"] as Map<*, *>)["message"] == "Hello from the app" })
    }
}
