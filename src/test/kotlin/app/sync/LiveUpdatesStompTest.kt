/*
 * Connects a STOMP client over the app's websocket transport to a local stub server and signs in
 * two users through OAuth password grants. It then checks that a message the second user posts
 * reaches the first user's messaging topic but not a per-item topic. Every wait is a
 * blocking-queue poll with a timeout, so a missing event fails the test instead of hanging it.
 */
package app.sync

import com.quaranix.messenger.android.io.network.StompWebSocketConnection
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import stubs.server.StubServer
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompMessage
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Live updates as WebSocketService wires them: the STOMP client over the app's websocket transport
 * (StompConnectionBridge + StompWebSocketConnection), topics matched by TopicMessageFilter. A message that
 * another user writes arrives on /user/topic/messaging; a per-item topic does not see it.
 */
class LiveUpdatesStompTest {

    private lateinit var server: StubServer
    private lateinit var http: OkHttpClient

    @Before
    fun setUp() {
        // The stub server serves TLS with its own certificates; the HTTP client trusts them
        // through the matching socket factory and trust manager.
        server = StubServer().start()
        http = OkHttpClient.Builder()
            .sslSocketFactory(server.clientCertificates.sslSocketFactory(), server.clientCertificates.trustManager).build()
    }

    @After
    fun tearDown() {
        server.close()
    }

    /**
     * Password grant against the stub's token endpoint; returns the access_token field of the JSON
     * reply.
     */
    private fun token(user: String, password: String): String {
        val body = FormBody.Builder().add("grant_type", "password").add("username", user).add("password", password).build()
        return http.newCall(Request.Builder().url("https://${server.domain}/api/oauth/token").post(body).build())
            .execute().use { JSONObject(it.body!!.string()).getString("access_token") }
    }

    @Test
    fun messageOfAnotherUserArrivesOnTheMessagingTopicOnly() {
        val url = "wss://${server.domain}/api/websocket"
        val headers = mapOf("Authorization" to "Bearer ${token("alice", "alice-pw")}")
        // The same URL, headers and HTTP client go to both the websocket connection and the bridge
        // the STOMP client runs on.
        val client = StompClient(StompConnectionBridge(StompWebSocketConnection(url, headers, http), url, headers, http))
        // TopicMessageFilter decides which subscriptions a received frame is delivered to.
        client.setPathMatcher(TopicMessageFilter())
        val lifecycle = LinkedBlockingQueue<LifecycleEvent>()
        val messaging = LinkedBlockingQueue<StompMessage>()
        val perItem = LinkedBlockingQueue<StompMessage>()
        client.lifecycle().subscribe { lifecycle.put(it) }
        client.connect()
        // Waits up to 10 seconds for OPENED; poll returns null on timeout, so the !! fails the
        // test.
        assertEquals(LifecycleEvent.Type.OPENED, lifecycle.poll(10, TimeUnit.SECONDS)!!.type)

        val subscriptions = listOf(
            client.topic("/user/topic/messaging", null).subscribe({ messaging.put(it) }, { }),
            client.topic("/topic/comment", null).subscribe({ perItem.put(it) }, { })
        )
        Thread.sleep(1000) // the SUBSCRIBE frames go out once CONNECTED came back

        val json = """{"id":"live-2","data":{"message":"Still there?"}}"""
        // The second user posts to a channel with a separate token, so the message comes from
        // someone other than the connected user.
        http.newCall(Request.Builder().url("https://${server.domain}/api/message-channels/c-team/messages")
            .header("Authorization", "Bearer ${token("bob", "bob-pw")}")
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()

        // Up to 10 seconds for the frame on the messaging topic.
        val message = messaging.poll(10, TimeUnit.SECONDS)!!
        assertEquals("/user/topic/messaging", message.findHeader("destination"))
        assertTrue(message.payload.contains("live-2"))
        // Half a second without a frame on /topic/comment shows the filter kept the message off
        // the per-item topic.
        assertEquals(null, perItem.poll(500, TimeUnit.MILLISECONDS))
        // Both subscriptions are disposed before disconnecting.
        subscriptions.forEach { it.dispose() }
        client.disconnect()
    }
}
