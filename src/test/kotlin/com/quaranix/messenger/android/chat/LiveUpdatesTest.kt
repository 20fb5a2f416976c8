package com.quaranix.messenger.android.chat

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** J4: a message another user writes arrives in the open chat over the websocket. */
@RunWith(RobolectricTestRunner::class)
class LiveUpdatesTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun messageOfAnotherUserArrivesInTheOpenChat() = ChatApp().use { app ->
        val chat = app.start().openChat("Team").get()
        app.waitFor("the websocket") { app.session.server.webSocket.openSessions > 0 }
        Thread.sleep(1000) // the subscriptions go out once CONNECTED came back
        val server = app.session.server
        val http = OkHttpClient.Builder().sslSocketFactory(server.clientCertificates.sslSocketFactory(), server.clientCertificates.trustManager).build()
        val login = FormBody.Builder().add("grant_type", "password").add("username", "bob").add("password", "bob-pw").build()
        val token = http.newCall(Request.Builder().url("https://${server.domain}/api/oauth/token").post(login).build()).execute()
            .use { JSONObject(it.body!!.string()).getString("access_token") }
        http.newCall(Request.Builder().url("https://${server.domain}/api/message-channels/c-team/messages").header("Authorization", "Bearer $token")
            .post("""{"data":{"message":"Are you there?"}}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        app.waitFor("the live message") { "Are you there?" in app.messages(chat) }
    }
}
