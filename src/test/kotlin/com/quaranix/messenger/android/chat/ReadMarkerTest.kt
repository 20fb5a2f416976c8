package com.quaranix.messenger.android.chat

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Leaving a chat sends the read marker of its newest message to the server. */
@RunWith(RobolectricTestRunner::class)
class ReadMarkerTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun leavingTheChatMarksItReadOnTheServer() = ChatApp().use { app ->
        val controller = app.start().openChat("Team")
        app.waitFor("the messages") { "Thanks, Bob!" in app.messages(controller.get()) }
        controller.pause()
        app.waitFor("the read marker") { app.session.server.state.readMarks["c-team"]?.get("u-alice") == "m-2" }
    }
}
