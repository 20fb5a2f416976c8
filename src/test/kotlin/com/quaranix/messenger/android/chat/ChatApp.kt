package com.quaranix.messenger.android.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channel.di.DefaultChannelListFragment
import app.channel.ui.GroupChannelActivity2
import app.channel.ui.ApiDispatcherRepository
import app.channel.ui.SendChannelReadQueue
import kotlinx.coroutines.launch
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.onboard.StubSession
import com.quaranix.messenger.android.handOverLiveUpdateService
import com.quaranix.messenger.android.rebuildAppGraph
import com.quaranix.messenger.android.useRebuiltLifecycleHandler
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The logged-in start for the chat jobs: alice (with messaging access) signed in on the stub with a token, the
 * app's Koin graph rebuilt on clients that trust the stub, and what CoyoApplication starts on the graph (its
 * activity lifecycle handler, the outgoing-message and read-marker queues) taken from the rebuilt graph; then the launcher opens Home.
 */
class ChatApp(val session: StubSession = StubSession()) : AutoCloseable {
    lateinit var koin: Koin
    /** Home as the launcher opened it (its controller moves it to the background and back). */
    lateinit var homeScreen: ActivityController<HomeActivity>
    val home: HomeActivity get() = homeScreen.get()
    private val chats = mutableListOf<ActivityController<out GroupChannelActivity2>>()

    fun start(): ChatApp {
        val alice = session.server.state.userByName("alice")!!
        alice["globalPermissions"] = (alice["globalPermissions"] as List<*>) + "USE_MESSAGING"
        session.login("alice", "alice-pw")
        session.prefs.setRefreshToken(refreshToken("alice", "alice-pw")) // the app keeps it with a token session
        session.prefs.prefs.getString("api_context", "web").set("api") // a token session talks to the api context
        koin = rebuildAppGraph()
        useRebuiltLifecycleHandler(koin)
        koin.get<ApiDispatcherRepository>().run { launch { dispatch() } }
        handOverLiveUpdateService()
        koin.get<SendChannelReadQueue>().let { queue -> synchronized(queue) { queue.sendFlow }.subscribe({}, {}) }
        val intent = shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).nextStartedActivity
        homeScreen = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        return this
    }

    private val http by lazy {
        session.server.clientCertificates.let { okhttp3.OkHttpClient.Builder().sslSocketFactory(it.sslSocketFactory(), it.trustManager).build() }
    }

    private fun tokens(user: String, password: String): org.json.JSONObject {
        val body = okhttp3.FormBody.Builder().add("grant_type", "password").add("username", user).add("password", password).build()
        return http.newCall(okhttp3.Request.Builder().url("https://${session.server.domain}/api/oauth/token").post(body).build()).execute()
            .use { org.json.JSONObject(it.body!!.string()) }
    }

    private fun refreshToken(user: String, password: String): String = tokens(user, password).getString("refresh_token")

    /** Another user (seed password "<name>-pw") writes [text] into [channelId] on the server. */
    fun postAs(user: String, channelId: String, text: String) {
        val json = org.json.JSONObject().put("data", org.json.JSONObject().put("message", text)).toString()
        http.newCall(okhttp3.Request.Builder().url("https://${session.server.domain}/api/message-channels/$channelId/messages")
            .header("Authorization", "Bearer " + tokens(user, "$user-pw").getString("access_token"))
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    /** Like OnboardingScreen.waitFor, with up to 30 s: a start with its first sync takes longer on a loaded machine. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what: ${session.server.requestLog}")
    }

    /** The channels tab's list, laid out. */
    val channelList: RecyclerView get() =
        home.supportFragmentManager.fragments.filterIsInstance<DefaultChannelListFragment>().first().requireView()
            .findViewById<RecyclerView>(R.id.channel_list_recycler_view).laidOut()

    /** The rows of the channel list: name to preview. */
    fun channelRows(): Map<String, String> = channelList.let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.associate { it.text(R.id.channelItemName) to it.text(R.id.channelItemMessage) }
    }

    /** Taps the channel row named [name] and opens the chat screen it starts. */
    fun openChat(name: String): ActivityController<out GroupChannelActivity2> {
        waitFor("a row $name") { name in channelRows() }
        val list = channelList
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.text(R.id.channelItemName) == name }.performClick()
        val intent = shadowOf(home).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<GroupChannelActivity2>
        return Robolectric.buildActivity(screen, intent).setup().also { chats += it }
    }

    /** The texts of the messages a chat screen shows. */
    fun messages(chat: GroupChannelActivity2): List<String> = chat.getBinding().messageListView.laidOut().let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.flatMap { it.texts() }
    }

    override fun close() {
        // the chats end before the test's Koin does, so nothing they posted runs on closed scopes
        chats.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        session.close()
        // FileProvider caches each authority's roots statically: the next test's app has other directories
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private fun RecyclerView.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
