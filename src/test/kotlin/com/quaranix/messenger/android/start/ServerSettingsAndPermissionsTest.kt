/*
 * Runs the app's PermissionManager and SettingsManager, taken from a rebuilt Koin graph, against a
 * stub backend, and checks what they write into AppPreferences, the feature flags, analytics and
 * the error-state LiveData. setUp starts a fresh StubServer and trusts its certificate in the JVM
 * before the graph is rebuilt. It then points the graph's preferences at the stub's domain, and
 * tearDown closes the server. Each test calls login first, so the stored session holds a
 * stub-issued token before any manager runs. The managers' updates return jobs that the tests join
 * inside runBlocking. Main-looper work is then drained with ShadowLooper before the error state is
 * read.
 */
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
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/**
 * The server settings, permissions and features, and the error path they feed: the app's PermissionManager
 * and SettingsManager (its Koin modules) against the stub backend, with a session of the seed user.
 */
@RunWith(RobolectricTestRunner::class)
class ServerSettingsAndPermissionsTest {

    /**
     * Started fresh for each test and closed in tearDown; its domain is the one the preferences
     * are pointed at in setUp.
     */
    private lateinit var server: StubServer
    private lateinit var prefs: AppPreferences
    private lateinit var errors: ErrorStateHandler
    /**
     * The container rebuilt in setUp: the preferences, the error handler and every manager under
     * test are fetched from it.
     */
    private lateinit var koin: org.koin.core.Koin
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @Before
    fun setUp() {
        server = StubServer().start()
        server.trustInThisJvm()
        // the app's Koin modules as CoyoApplication loads them, built again once the stub's certificate is trusted
        koin = com.quaranix.messenger.android.rebuildAppGraph()
        prefs = koin.get()
        // Set on the preferences taken from the rebuilt graph, so the app addresses this test's
        // stub rather than any stored domain.
        prefs.setDomain(server.domain)
        errors = koin.get()
    }

    @After
    fun tearDown() {
        server.close()
    }

    /**
     * Gets an access token with the OAuth password grant straight from the stub's token endpoint,
     * using a client that trusts the stub's certificates. It then stores the token, an API context
     * of "api" and the logged-in flag, as a real sign-in would leave them. A null body fails at
     * the !!, and an answer without access_token makes getString throw a JSONException, so a wrong
     * password ends the test here.
     */
    private fun login(user: String, password: String) {
        val http = OkHttpClient.Builder().sslSocketFactory(server.clientCertificates.sslSocketFactory(), server.clientCertificates.trustManager).build()
        val body = FormBody.Builder().add("grant_type", "password").add("username", user).add("password", password).build()
        val response = http.newCall(Request.Builder().url("https://${server.domain}/api/oauth/token").post(body).build()).execute()
        val token = JSONObject(response.body!!.string()).getString("access_token")
        // Overwrites the stored API context, whose default at this key is "web".
        prefs.prefs.getString("api_context", "web").set("api")
        prefs.setAccessToken(token)
        prefs.setLoggedIn(true)
    }

    @Test
    fun permissionsAndFeaturesOfTheUserAreStored() {
        login("alice", "alice-pw")
        val features: FeatureManager = koin.get()
        val permissions: PermissionManager = koin.get()
        var analytics: Boolean? = null
        runBlocking {
            // Each update is started and joined before the next begins, so the assertions below
            // see both updates' finished writes.
            permissions.updatePermissions().join()
            // The callback receives the analytics flag. If it never runs, analytics stays null and
            // the assertEquals(false, ...) below fails.
            permissions.updateFeaturePermissions { analytics = it }.join()
        }
        // u-alice is the id of the stub's seed user alice.
        assertEquals("u-alice", prefs.getUserId())
        assertTrue(prefs.globalPermissions.contains("ACCESS_PAGES"))
        assertTrue(features.isPagesEnabled())
        assertTrue(features.isAnyFeatureEnabled())
        assertEquals(false, analytics)
        assertTrue(prefs.prefs.getBoolean("engage_voice_messaging_enabled", false).get())
        // Runs pending main-looper tasks, so any error state posted there during the updates has
        // landed before errorState is read.
        ShadowLooper.idleMainLooper()
        // A null value, meaning no state was ever set, counts as OK.
        assertEquals(ErrorState.OK, errors.errorState.value ?: ErrorState.OK)
        assertNotEquals(ErrorState.UNAUTHORIZED, errors.errorState.value)
    }

    @Test
    fun temporaryPasswordEnforcesThePasswordChange() {
        // Flags carol's seed record on the stub before she logs in; the checks below expect the
        // app to enforce a password change because of it.
        server.state.userByName("carol")!!["temporaryPassword"] = true
        login("carol", "carol-pw")
        val permissions: PermissionManager = koin.get()
        val states = mutableListOf<ErrorState>()
        // Collects every state delivered during the update. states.last() throws
        // NoSuchElementException if nothing was ever delivered.
        errors.errorState.observeForever { states += it }
        runBlocking { permissions.updatePermissions().join() }
        // Delivers the main-looper work queued by the update before the assertions read the
        // preferences and the collected states.
        ShadowLooper.idleMainLooper()
        assertTrue(prefs.isEnforcePasswordChange)
        assertEquals(ErrorState.PASSWORD_CHANGE_ENFORCED, states.last())
    }

    @Test
    fun serverSettingsSwitchAnalyticsAndStoreProfileFields() {
        login("alice", "alice-pw")
        val firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        // Collection starts switched on, so a false read later can only come from the settings
        // update.
        firebase.setAnalyticsCollectionEnabled(true)
        val tracker: AnalyticsTracker = koin.get()
        val settings: SettingsManager = koin.get()
        tracker.crashProxy.setEnabled(true) // switched on by an earlier answer
        runBlocking { settings.updateSettings().join() }
        // The default passed here is true, so false can only be a stored value, not a missing key.
        assertFalse(prefs.prefs.getBoolean("mobile_analytics_active", true).get())
        assertFalse(tracker.crashProxy.isEnabled) // the server's answer has crash reports off
        // the server turned analytics off: events are no longer collected
        tracker.logEvent("after_settings")
        assertFalse(firebase.loggedEvents.contains("after_settings"))
        // Non-empty only if the update stored profile fields from the server's settings answer.
        assertTrue(prefs.profileFields.isNotEmpty())
        assertNotEquals(ErrorState.UNAUTHORIZED, errors.errorState.value)
    }
}
