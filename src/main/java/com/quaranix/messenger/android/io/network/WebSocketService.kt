package com.quaranix.messenger.android.io.network

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.persistence.dao.NotificationDao
import app.service.ServiceBinder
import app.sync.ModelSyncer
import app.sync.PermissionManager
import app.sync.StompConnectionBridge
import app.sync.TopicMessageFilter
import app.sync.WebSocketSubscriptionHandler
import app.sync.WebSocketTopicManager
import app.sync.syncMessages
import app.sync2.ChannelRepository
import app.sync2.ContactRepository
import app.sync2.MessageDaoWrapper
import app.sync2.toContact
import app.sync2.toMessage
import com.quaranix.messenger.android.io.adapter.SocketAdapter
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.model.receive.WebSocketPreviewStatusResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.StompMessage
import kotlin.coroutines.CoroutineContext

/**
 * Live updates: a bound service holding one STOMP connection (`wss://<domain>/api/websocket` on the
 * "SocketHttpClient"). On open it subscribes the user topics (messaging, updated, notification) and the stored
 * per-item topics of [repository]; errors reconnect after a delay ([WebSocketSubscriptionHandler] kinds 0–6).
 */
class WebSocketService : Service(), CoroutineScope, KoinComponent {

    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    val errorHandler: ErrorStateHandler by inject()
    val repository: WebSocketTopicManager by inject()
    val socketAdapter: SocketAdapter by inject()
    val channelRepository: ChannelRepository by inject()
    private val messageDatabase: MessageDaoWrapper by inject()
    private val modelSyncer: ModelSyncer by inject()
    val sharedPrefsStorage: AppPreferences by inject()
    private val permissionManager: PermissionManager by inject()
    private val socketHttpClient: OkHttpClient by inject(named("SocketHttpClient"))
    private val notificationDao: NotificationDao by inject()
    private val contactRepository: ContactRepository by inject()

    /** The channel DAOs the handler reads. */
    val channelDaoWrapper: MessageDaoWrapper get() = messageDatabase

    /** Fetches a channel's new messages when the socket reports the channel changed. */
    val messageDaoWrapper = MessageSync()

    /** Where messages pushed over the socket are stored. */
    val preferences = MessageStore()

    /** Gives the current user's id to ActionConsumer. */
    val responseMapper = object {
        val preferences: AppPreferences get() = sharedPrefsStorage
    }

    /** The session re-fetch on `/user/topic/updated`. */
    val session: () -> Single<Unit> = { Single.fromCallable { permissionManager.updatePermissions(); Unit } }

    val user = User()

    val disposables = CompositeDisposable()

    lateinit var client: StompClient
        private set

    private var connectJob: Job? = null

    override fun onCreate() {
        super.onCreate()
        connect()
    }

    override fun onBind(intent: Intent?): IBinder = ServiceBinder(this)

    override fun onDestroy() {
        disconnect()
        cancel()
        super.onDestroy()
    }

    /** Opens the STOMP connection and listens to its lifecycle. */
    fun connect() {
        val url = "wss://${sharedPrefsStorage.getDomain()}/api/websocket"
        val headers = mapOf("X-CSRF-Token" to sharedPrefsStorage.getCsrfToken())
        client = StompClient(StompConnectionBridge(StompWebSocketConnection(url, headers, socketHttpClient), url, headers, socketHttpClient))
        client.setPathMatcher(TopicMessageFilter())
        client.withClientHeartbeat(10_000)
        disposables.add(client.lifecycle().subscribe(WebSocketSubscriptionHandler(this, 1), WebSocketSubscriptionHandler(this, 2)))
        disposables.add(client.lifecycle().subscribe(WebSocketSubscriptionHandler(this, 0), WebSocketSubscriptionHandler(this, 2)))
        client.connect()
    }

    /** Drops every subscription and closes the connection. */
    fun disconnect() {
        disposables.clear()
        if (this::client.isInitialized) client.disconnect()
    }

    /** Reconnects after five seconds (kind 6), unless another reconnect is pending. */
    fun scheduleReconnect() {
        if (connectJob?.isActive == true) return
        connectJob = launch {
            delay(5_000)
            WebSocketSubscriptionHandler(this@WebSocketService, 6).accept(Unit)
        }
    }

    fun cancelConnectJob() {
        connectJob?.cancel()
        connectJob = null
    }

    /** Whether the STOMP connection is open. */
    fun isConnected(): Boolean = this::client.isInitialized && client.isConnected

    /** What the service knows of the server: its backend version. */
    fun serverInfo(): ServerInfo = ServerInfo()

    inner class ServerInfo {
        fun backendVersion(): BackendVersion? = user.backendVersion
    }

    /** The status of a "previewStatus" message on an attachment's preview topic; an unreadable one is FAILED. */
    fun parsePreviewStatus(message: StompMessage): PreviewStatus =
        (socketAdapter.fromJson(message.payload) as? WebSocketPreviewStatusResponse)?.content?.status ?: PreviewStatus.FAILED

    /** A message on a per-item topic, as its response class; unknown events give [WebSocketResponse.Failed]. */
    fun parseMessage(message: StompMessage): WebSocketResponse =
        socketAdapter.fromJson(message.payload) as? WebSocketResponse ?: WebSocketResponse.Failed

    /** Stores a message pushed over the socket (its sender first). */
    inner class MessageStore {
        fun storeMessage(message: MessageResponse) {
            launch(Dispatchers.IO) {
                try {
                    message.contactResponse?.let { contactRepository.contactDao.upsert(it.toContact()) }
                    messageDatabase.messageDao.saveMessages(listOf(message.toMessage()))
                    messageDatabase.saveAttachments(listOf(message))
                } catch (e: Exception) {
                    errorHandler.handle(e)
                }
            }
        }
    }

    /** Message sync of single channels, run by the [ModelSyncer] (its syncing state shows the run). */
    inner class MessageSync {
        fun sync(channelId: String) {
            modelSyncer.launch { modelSyncer.syncMessages(listOf(channelId)) }
        }
    }

    /** What the socket needs of the signed-in user. */
    inner class User {
        val backendVersion: BackendVersion? get() = sharedPrefsStorage.getBackendVersion()

        /** The notification types stored from the socket. */
        val types: Set<String?> = setOf(
            "user-follow", "timeline_item", "timeline-item", "wiki-article", "blog-article", "file", "user",
            "workspace", "workspace-list", "workspace-requested", "comment", "like", "mention"
        )

        val notificationDao: NotificationDao get() = this@WebSocketService.notificationDao
    }

    /** Per-item topics ([WebSocketTopicManager]). */
    sealed class Topic(val path: String) {
        object CommentTopic : Topic("/topic/comment")
        object CommentLikeTopic : Topic("/topic/comment.like")
        object CommentsChanged : Topic("/topic/comment")
        object LikesChanged : Topic("/topic/like")
        object TimelineItemTopic : Topic("/topic/timeline.item")
        object TimelineItemCreated : Topic("/user/topic/timeline.item.created")
        object TimelineItemShared : Topic("/user/topic/timeline.item.shared")
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
