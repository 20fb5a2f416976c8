package com.quaranix.messenger.android.start

import android.preference.PreferenceManager
import app.analytics.FeatureManager
import app.config.ErrorSink
import app.config.ErrorState
import app.config.ErrorStateHandler
import app.crash.CrashProxy
import app.data.AppPreferences
import app.di.createRetrofit
import app.notify.AnalyticsTracker
import app.sync.PermissionManager
import app.sync.SettingsManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/**
 * J8 (server settings, permissions, features) and the J6 error path it feeds: PermissionManager
 * and SettingsManager against the stub backend, with a session of the seed user.
 */
@RunWith(RobolectricTestRunner::class)
class ServerSettingsAndPermissionsTest {

    private lateinit var server: StubServer
    private lateinit var prefs: AppPreferences
    private lateinit var api: CoyoApiInterface
    private lateinit var onboardApi: OnboardApiInterface
    private lateinit var errors: ErrorStateHandler
    private val sunk = mutableListOf<Throwable>()
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @Before
    fun setUp() {
        server = StubServer().start()
        server.trustInThisJvm()
        val context = RuntimeEnvironment.getApplication()
        prefs = AppPreferences(PreferenceManager.getDefaultSharedPreferences(context), moshi, context.resources)
        prefs.setDomain(server.domain)
        errors = ErrorStateHandler(object : ErrorSink {
            override fun handle(throwable: Throwable) { sunk += throwable }
        })
    }

    @After
    fun tearDown() {
        server.close()
    }

    private fun login(user: String, password: String) {
        val http = OkHttpClient.Builder().sslSocketFactory(server.clientCertificates.sslSocketFactory(), server.clientCertificates.trustManager).build()
        val body = FormBody.Builder().add("grant_type", "password").add("username", user).add("password", password).build()
        val response = http.newCall(Request.Builder().url("https://${server.domain}/api/oauth/token").post(body).build()).execute()
        val token = JSONObject(response.body!!.string()).getString("access_token")
        prefs.setAccessToken(token)
        prefs.setLoggedIn(true)
        val client = http.newBuilder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${prefs.getAccessToken()}").build())
        }.build()
        val retrofit = createRetrofit(moshi, Schedulers.trampoline()).baseUrl("https://${server.domain}/").client(client).build()
        api = retrofit.create(CoyoApiInterface::class.java)
        onboardApi = retrofit.create(OnboardApiInterface::class.java)
    }

    @Test
    fun permissionsAndFeaturesOfTheUserAreStored() {
        login("alice", "alice-pw")
        val features = FeatureManager(prefs)
        val permissions = PermissionManager(api, prefs, Dispatchers.IO, errors, features)
        var analytics: Boolean? = null
        runBlocking {
            permissions.updatePermissions().join()
            permissions.updateFeaturePermissions { analytics = it }.join()
        }
        assertEquals("u-alice", prefs.getUserId())
        assertTrue(prefs.globalPermissions.contains("ACCESS_PAGES"))
        assertTrue(features.isPagesEnabled())
        assertTrue(features.isAnyFeatureEnabled())
        assertEquals(false, analytics)
        assertTrue(prefs.prefs.getBoolean("engage_voice_messaging_enabled", false).get())
        ShadowLooper.idleMainLooper()
        assertEquals(ErrorState.OK, errors.errorState.value ?: ErrorState.OK)
        assertTrue(sunk.isEmpty())
    }

    @Test
    fun temporaryPasswordEnforcesThePasswordChange() {
        server.state.userByName("carol")!!["temporaryPassword"] = true
        login("carol", "carol-pw")
        val permissions = PermissionManager(api, prefs, Dispatchers.IO, errors, FeatureManager(prefs))
        val states = mutableListOf<ErrorState>()
        errors.errorState.observeForever { states += it }
        runBlocking { permissions.updatePermissions().join() }
        ShadowLooper.idleMainLooper()
        assertTrue(prefs.isEnforcePasswordChange)
        assertEquals(ErrorState.PASSWORD_CHANGE_ENFORCED, states.last())
    }

    @Test
    fun serverSettingsSwitchAnalyticsAndStoreProfileFields() {
        login("alice", "alice-pw")
        val firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        firebase.setAnalyticsCollectionEnabled(true)
        val adapter = moshi.adapter<List<SectionResponse?>>(Types.newParameterizedType(List::class.java, SectionResponse::class.java))
        val tracker = AnalyticsTracker(firebase, CrashProxy())
        val settings = SettingsManager(api, onboardApi, prefs, tracker, Dispatchers.IO, errors, adapter)
        runBlocking { settings.updateSettings().join() }
        assertFalse(prefs.prefs.getBoolean("mobile_analytics_active", true).get())
        // the server turned analytics off: events are no longer collected
        tracker.logEvent("after_settings")
        assertFalse(firebase.loggedEvents.contains("after_settings"))
        assertTrue(prefs.profileFields.isNotEmpty())
        assertTrue(sunk.isEmpty())
    }
}
