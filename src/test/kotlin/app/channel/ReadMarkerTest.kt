package app.channel

import android.preference.PreferenceManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.channel.ui.SendChannelReadQueue
import app.channel.ui.setReadMarker
import app.data.AppPreferences
import app.data.SendChannelRead
import app.di.createRetrofit
import com.quaranix.messenger.android.feature.channel.ChannelReadPutter
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer
import java.util.concurrent.TimeUnit

/** J46: the chat's read marker is sent when the chat pauses and reaches the server. */
@RunWith(RobolectricTestRunner::class)
class ReadMarkerTest {

    private lateinit var server: StubServer
    private lateinit var prefs: AppPreferences
    private lateinit var api: CoyoApiInterface
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @Before
    fun setUp() {
        server = StubServer().start()
        server.trustInThisJvm()
        val context = RuntimeEnvironment.getApplication()
        prefs = AppPreferences(PreferenceManager.getDefaultSharedPreferences(context), moshi, context.resources)
        prefs.setDomain(server.domain)
        val http = OkHttpClient.Builder().sslSocketFactory(server.clientCertificates.sslSocketFactory(), server.clientCertificates.trustManager).build()
        val body = FormBody.Builder().add("grant_type", "password").add("username", "alice").add("password", "alice-pw").build()
        val response = http.newCall(Request.Builder().url("https://${server.domain}/api/oauth/token").post(body).build()).execute()
        val token = JSONObject(response.body!!.string()).getString("access_token")
        val client = http.newBuilder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        api = createRetrofit(moshi, Schedulers.trampoline()).baseUrl("https://${server.domain}/").client(client).build()
            .create(CoyoApiInterface::class.java)
    }

    @After
    fun tearDown() {
        server.close()
    }

    @Test
    fun pausingTheChatSendsTheReadMarkerToTheServer() {
        val queue = SendChannelReadQueue(Schedulers.io(), api)
        val sent = queue.sendFlow.test()
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        ChannelReadPutter("c-team", queue, owner, prefs)
        prefs.setReadMarker("c-team", "m-2")

        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)

        sent.awaitCount(1, { }, 10_000L)
        sent.assertValueAt(0, SendChannelRead("c-team", "m-2"))
        assertEquals("m-2", server.state.readMarks["c-team"]?.get("u-alice"))
    }
}
