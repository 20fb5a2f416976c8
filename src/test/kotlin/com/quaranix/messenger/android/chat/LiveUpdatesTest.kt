package com.quaranix.messenger.android.chat

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** A message another user writes arrives in the open chat over the websocket. */
@RunWith(RobolectricTestRunner::class)
class LiveUpdatesTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun messageOfAnotherUserArrivesInTheOpenChat() = ChatApp().use { app ->
        val chat = app.start().openChat("Team").get()
        app.waitFor("the websocket") { app.session.server.webSocket.openSessions > 0 }
        Thread.sleep(1000) // the subscriptions go out once CONNECTED came back
        app.postAs("bob", "c-team", "Are you there?")
        app.waitFor("the live message") { "Are you there?" in app.messages(chat) }
    }
}
