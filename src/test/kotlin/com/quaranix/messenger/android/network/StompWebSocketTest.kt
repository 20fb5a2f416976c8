package com.quaranix.messenger.android.network

import app.di.ChannelStatusAdapterFactory
import app.di.ChannelUpdatedAdapterFactory
import app.di.CommentLikeAdapterDefinition
import app.di.DeletedJsonAdapterProvider
import app.di.ItemCreatedResponseAdapterProvider
import app.di.ItemDeletedResponseAdapterProvider
import app.di.ItemReportedResponseAdapterFactory
import app.di.LikeResponseAdapterFactory
import app.di.MessageCreatedAdapterFactory
import app.di.MoshiProvider
import app.di.ReportedJsonAdapterProvider
import app.di.SocketAdapterFactory
import app.di.TimelineLikeAdapterDefinition
import app.di.UpdatedResponseAdapterProvider
import app.di.WebSocketAdapterProvider
import app.di.WebSocketCommentCreatedAdapterProvider
import app.di.WebSocketCommentUpdatedAdapterProvider
import app.di.WebSocketLeaveAdapterDefinition
import app.di.WebSocketPreviewStatusAdapterProvider
import app.di.WebSocketResponseAdapter
import com.quaranix.messenger.android.io.adapter.SocketAdapter
import com.quaranix.messenger.android.io.model.receive.WebSocketMessageCreatedResponse
import com.quaranix.messenger.android.io.network.StompWebSocketConnection
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import lifecycle.ConnectionEvent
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
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import stubs.server.StubServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Live updates transport: the app's StompWebSocketConnection (SockJS-style frames) on the stub's
 * websocket, and the app's SocketAdapter reading the event of a message sent by someone else.
 */
class StompWebSocketTest {

    private lateinit var server: StubServer
    private lateinit var http: OkHttpClient

    /** The websocket adapters as NetworkModules.kt's networkModule names them. */
    private val adapters = module {
        single<Moshi>(definition = MoshiProvider)
        single<JsonAdapter<*>>(named("JsonAdapterWebSocketResponse"), definition = WebSocketAdapterProvider)
        single<JsonAdapter<*>>(named("JsonAdapterWebSocketMessageCreatedResponse"), definition = MessageCreatedAdapterFactory.INSTANCE)
        single<JsonAdapter<*>>(named("JsonAdapterWebSocketChannelStatusUpdatedResponse"), definition = ChannelStatusAdapterFactory.INSTANCE)
        single<JsonAdapter<*>>(named("JsonAdapterWebSocketChannelUpdatedResponse"), definition = ChannelUpdatedAdapterFactory.INSTANCE)
        single<JsonAdapter<*>>(named("JsonAdapterWebSocketChannelLeaveResponse"), definition = WebSocketLeaveAdapterDefinition)
        single<JsonAdapter<*>>(named("JsonAdapterWebSocketPreviewStatusResponse"), definition = WebSocketPreviewStatusAdapterProvider)
        single<JsonAdapter<*>>(named("JsonAdapterWebSocketCommentCreated"), definition = WebSocketCommentCreatedAdapterProvider)
        single<JsonAdapter<*>>(named("JsonAdapterWebSocketCommentUpdated"), definition = WebSocketCommentUpdatedAdapterProvider)
        single<JsonAdapter<*>>(named("JsonAdapterWebSocketCommentReported"), definition = ReportedJsonAdapterProvider)
        single<JsonAdapter<*>>(named("JsonAdapterWebSocketCommentDeleted"), definition = DeletedJsonAdapterProvider)
        single<JsonAdapter<*>>(named("JsonAdapterWebSocketNotificationRaised"), definition = WebSocketResponseAdapter)
        single<JsonAdapter<*>>(named("JsonAdapterWebSocketLikeResponse"), definition = TimelineLikeAdapterDefinition)
        single<JsonAdapter<*>>(named("JsonAdapterWebSocketCommentLikeResponse"), definition = CommentLikeAdapterDefinition)
        single<JsonAdapter<*>>(named("JsonAdapterWebSocketTimelineItemUpdated"), definition = UpdatedResponseAdapterProvider)
        single<JsonAdapter<*>>(named("JsonAdapterWebSocketTimelineItemDeleted"), definition = ItemDeletedResponseAdapterProvider)
        single<JsonAdapter<*>>(named("JsonAdapterWebSocketTimelineItemCreated"), definition = ItemCreatedResponseAdapterProvider)
        single<JsonAdapter<*>>(named("JsonAdapterWebSocketTimelineItemReported"), definition = ItemReportedResponseAdapterFactory)
        single<JsonAdapter<*>>(named("JsonAdapterWebSocketFileLikeResponse"), definition = LikeResponseAdapterFactory)
        single<SocketAdapter>(definition = SocketAdapterFactory)
    }

    @Before
    fun setUp() {
        server = StubServer().start()
        http = OkHttpClient.Builder()
            .sslSocketFactory(server.clientCertificates.sslSocketFactory(), server.clientCertificates.trustManager).build()
        startKoin { modules(adapters) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    private fun token(user: String, password: String): String {
        val body = FormBody.Builder().add("grant_type", "password").add("username", user).add("password", password).build()
        return http.newCall(Request.Builder().url("https://${server.domain}/api/oauth/token").post(body).build())
            .execute().use { JSONObject(it.body!!.string()).getString("access_token") }
    }

    @Test
    fun messageOfAnotherUserArrivesOnTheMessagingTopic() {
        val connection = StompWebSocketConnection(
            "wss://${server.domain}/api/websocket", mapOf("Authorization" to "Bearer ${token("alice", "alice-pw")}"), http
        )
        val events = LinkedBlockingQueue<ConnectionEvent>()
        val frames = LinkedBlockingQueue<String>()
        connection.events.subscribe { events.put(it) }
        connection.messages.subscribe { frames.put(it) }

        connection.connect()
        assertEquals(ConnectionEvent.Type.OPENED, events.poll(10, TimeUnit.SECONDS)!!.type)
        connection.send("CONNECT\naccept-version:1.2\nheart-beat:0,0\n\n\u0000")
        assertTrue(frames.poll(10, TimeUnit.SECONDS)!!.startsWith("CONNECTED"))
        connection.send("SUBSCRIBE\nid:sub-0\ndestination:/user/topic/messaging\n\n\u0000")
        // the stub handles frames in order on one socket: a receipt tells the subscription is in place
        connection.send("SUBSCRIBE\nid:sub-1\ndestination:/user/topic/updated\nreceipt:r-1\n\n\u0000")
        assertTrue(frames.poll(10, TimeUnit.SECONDS)!!.startsWith("RECEIPT"))

        // Bob writes into the team channel
        val json = """{"id":"live-1","data":{"message":"Are you there?"}}"""
        http.newCall(Request.Builder().url("https://${server.domain}/api/message-channels/c-team/messages")
            .header("Authorization", "Bearer ${token("bob", "bob-pw")}")
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()

        val frame = frames.poll(10, TimeUnit.SECONDS)!!
        assertTrue(frame.startsWith("MESSAGE\n"))
        assertTrue(frame.contains("destination:/user/topic/messaging"))
        val body = frame.substringAfter("\n\n").trimEnd('\u0000')
        val event = org.koin.core.context.GlobalContext.get().get<SocketAdapter>().fromJson(body)
        assertTrue(event is WebSocketMessageCreatedResponse)
        event as WebSocketMessageCreatedResponse
        assertEquals("live-1", event.content!!.id)
        assertEquals("u-bob", event.content!!.authorId)
        connection.disconnect()
    }
}
