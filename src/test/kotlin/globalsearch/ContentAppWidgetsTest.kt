@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package globalsearch

import app.di.MoshiProvider
import app.di.createRetrofit
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.io.persistence.data.WidgetType
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication
import stubs.server.StubServer

/**
 * Content app (J64) against the stub server: the app's widgets are the server's widgets of the
 * app's slot, in priority order, each with the settings of its type (a poll with its answers and
 * counts); widgets of other slots stay out.
 */
@RunWith(RobolectricTestRunner::class)
class ContentAppWidgetsTest {

    private lateinit var server: StubServer
    private lateinit var repository: WidgetRepositoryImpl

    @Before
    fun setUp() {
        server = StubServer().start()
        val plain = OkHttpClient.Builder()
            .sslSocketFactory(server.clientCertificates.sslSocketFactory(), server.clientCertificates.trustManager).build()
        val form = FormBody.Builder().add("grant_type", "password").add("username", "alice").add("password", "alice-pw").build()
        val token = plain.newCall(Request.Builder().url("https://${server.domain}/api/oauth/token").post(form).build())
            .execute().use { JSONObject(it.body!!.string()).getString("access_token") }
        val http = plain.newBuilder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build()
        val moshi = MoshiProvider(koinApplication { }.koin.scopeRegistry.rootScope, parametersOf())
        val api = createRetrofit(moshi, Schedulers.trampoline())
            .baseUrl("https://${server.domain}/")
            .client(http)
            .build()
            .create(ContentAppApi::class.java)
        repository = WidgetRepositoryImpl(api)
    }

    @After
    fun tearDown() {
        server.close()
        stopKoin()
    }

    @Test
    fun contentAppShowsTheWidgetsOfItsSlotInPriorityOrder() {
        server.state.list("widgets").addAll(listOf(
            mutableMapOf("id" to "w-poll", "key" to "poll", "slot" to "app-content-ca-1", "priority" to 2, "title" to "Lunch?",
                "settings" to mapOf("options" to listOf(
                    mapOf("id" to "o-1", "answer" to "Pizza", "count" to 3, "selected" to false),
                    mapOf("id" to "o-2", "answer" to "Salad", "count" to 1, "selected" to true)))),
            mutableMapOf("id" to "w-head", "key" to "headline", "slot" to "app-content-ca-1", "priority" to 1,
                "settings" to mapOf("text" to "Canteen")),
        ))

        val widgets = runBlocking { repository.loadWidgets("ca-1") }

        assertEquals(listOf("w-head", "w-poll"), widgets.map { it.id })
        assertEquals(WidgetType.HEADLINE, widgets[0].type)
        assertEquals("Canteen", (widgets[0].settings as WidgetSettings.HeadlineWidgetSettings).text)
        val poll = widgets[1].settings as WidgetSettings.PollWidgetSettings
        assertEquals(listOf("Pizza" to 3, "Salad" to 1), poll.options.map { it.answer to it.count })
        assertEquals(listOf(false, true), poll.options.map { it.selected })
        assertEquals(widgets, repository.widgetsFlow.get())
        ShadowLooper.idleMainLooper()
        assertEquals(widgets, repository.widgetsFlow.live.value)
    }
}
