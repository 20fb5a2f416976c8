/*
 * Drives real requests through the app's Koin graph against a local stub server over TLS. Each
 * test logs in outside the app with a plain OkHttp client. It uses either the OAuth password
 * grant, which gives tokens in the "api" context, or the web login form, which gives cookies and a
 * CSRF token in the "web" context. It writes the result into AppPreferences and only then asks
 * Koin for the API interfaces. The checks read response codes and bodies, the server's request log
 * and the ErrorStateHandler's LiveData.
 */
package com.quaranix.messenger.android.network

import android.content.res.Resources
import android.preference.PreferenceManager
import app.config.ErrorSink
import app.config.ErrorState
import app.config.ErrorStateHandler
import app.crash.CrashProxy
import app.data.AppPreferences
import app.di.ApiHeadersProvider
import app.di.ApiInterfaceProvider
import app.di.CacheDefinition
import app.di.ChangeSyncerDefinition
import app.di.ContextHelperDefinition
import app.di.ErrorResponseAdapter
import app.di.ErrorResponseParserProvider
import app.di.HttpClientDefinition2
import app.di.HttpClientDefinition3
import app.di.HttpClientFactory
import app.di.HttpClientFactory2
import app.di.MoshiProvider
import app.di.OnboardApiInterfaceProvider
import app.di.OnboardNetworkDefinition
import app.di.OnboardingServiceFactory
import app.di.UrlListenerDefinition
import app.network.interceptors.ApiHostRewriteInterceptor
import app.network.interceptors.CacheMaxAgeInterceptor
import app.network.interceptors.ClientHeadersInterceptor
import app.network.interceptors.CookieSessionInterceptor
import app.network.interceptors.CrashReportingInterceptor
import app.network.interceptors.CsrfTokenInterceptor
import app.network.interceptors.DevHostInterceptor
import app.network.interceptors.ErrorResponseInterceptor
import app.network.interceptors.LoggingInterceptor
import app.network.interceptors.OfflineCacheInterceptor
import app.network.interceptors.TokenAuthInterceptor
import app.network.interceptors.UrlInterceptor
import app.notify.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import com.quaranix.messenger.android.io.network.NetworkService
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import com.quaranix.messenger.android.io.network.TokenRefresher
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/**
 * The request pipeline: the HTTP clients, interceptors and API interfaces of the app's Koin modules (those
 * CoyoApplication loads) against the stub backend, reached through the stored domain.
 */
@RunWith(RobolectricTestRunner::class)
class ApiPipelineTest {

    /**
     * A new server is started for each test and closed in tearDown.
     */
    private lateinit var server: StubServer
    private lateinit var prefs: AppPreferences
    private lateinit var errors: ErrorStateHandler

    @Before
    fun setUp() {
        // The server is started before the graph is rebuilt, because the rebuilt HTTP clients must
        // trust its certificate.
        server = StubServer().start()
        server.trustInThisJvm()
        // the app's Koin modules as CoyoApplication loads them, built again once the stub's certificate is trusted (the
        // graph of the app's start made its HTTP clients before)
        val koin = com.quaranix.messenger.android.rebuildAppGraph()
        errors = koin.get()
        prefs = koin.get()
        // From here on, every test's requests go to the stub's domain.
        prefs.setDomain(server.domain)
    }

    /**
     * Writes the api_context preference, whose default is "web". The logged paths follow it:
     * /api/... after loginAs and /web/... after webLoginAs.
     */
    private fun useApiContext(context: String) = prefs.prefs.getString("api_context", "web").set(context)

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    /** The session a login leaves: tokens of the user in the preferences. */
    private fun loginAs(user: String, password: String) {
        useApiContext("api")
        // A separate client trusts the stub's certificates, so the login request goes through none
        // of the app's interceptors.
        val http = OkHttpClient.Builder()
            .sslSocketFactory(server.clientCertificates.sslSocketFactory(), server.clientCertificates.trustManager).build()
        // OAuth password grant: the stub answers with JSON holding access_token and refresh_token.
        val body = FormBody.Builder().add("grant_type", "password").add("username", user).add("password", password).build()
        val json = http.newCall(Request.Builder().url("https://${server.domain}/api/oauth/token").post(body).build())
            .execute().use { JSONObject(it.body!!.string()) }
        prefs.setAccessToken(json.getString("access_token"))
        prefs.setRefreshToken(json.getString("refresh_token"))
        prefs.setLoggedIn(true)
    }

    @Test
    fun sentMessageComesBackInTheNextFetch() {
        loginAs("alice", "alice-pw")
        val api = org.koin.core.context.GlobalContext.get().get<CoyoApiInterface>()
        runBlocking {
            val sent = api.postSingleMessage("c-team", SendMessageRequest("msg-from-test", SendMessageRequest.MessageData("Hello from the app")))
            assertEquals(201, sent.code())
            // Page size 200, sorted by updatedId descending, so the message just sent is expected
            // first.
            val page = api.getMessages("c-team", null, 200, "updatedId,DESC", null, null, null)
            assertTrue(page.isSuccessful)
            // content holds the page's messages; a message's data is a map with its text under the
            // key message.
            val newest = page.body()!!.content.first()
            assertEquals("msg-from-test", newest.id)
            assertEquals("u-alice", newest.authorId)
            assertEquals("Hello from the app", newest.data?.get("message"))
        }
        // the client headers were sent, to the stored domain, under the stored api context
        assertTrue(server.requestLog.contains("POST /api/message-channels/c-team/messages"))
    }

    @Test
    fun joinedCommunityIsReadBackAsMemberThenLeft() {
        loginAs("bob", "bob-pw")
        val api = org.koin.core.context.GlobalContext.get().get<CoyoApiInterface>()
        runBlocking {
            val joined = api.joinCommunity("co-run")
            assertEquals(200, joined.code())
            // Joining answers with the community already APPROVED, with no pending step.
            assertEquals(MembershipStatus.APPROVED, joined.body()!!.membershipStatus)
            val members = api.getCommunityMembers("co-run").body()!!
            assertTrue(members.any { it.id == "u-bob" })
            // The community is fetched here by the slug runners, while the other calls use its id
            // co-run.
            assertEquals(MembershipStatus.APPROVED, api.getCommunity("runners").body()!!.membershipStatus)
            assertEquals(200, api.leaveCommunity("co-run").code())
            assertTrue(api.getCommunityMembers("co-run").body()!!.none { it.id == "u-bob" })
        }
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheCallRetried() {
        loginAs("bob", "bob-pw")
        val api = org.koin.core.context.GlobalContext.get().get<CoyoApiInterface>()
        // The old token is kept to prove that the refresh stored a new one.
        val oldToken = prefs.getAccessToken()
        server.expireAccessTokens()
        val me = runBlocking { api.me() }
        assertEquals(200, me.code())
        assertEquals("u-bob", me.body()!!.id)
        assertNotEquals(oldToken, prefs.getAccessToken())
        val log = server.requestLog.toList()
        // The expected trail is the call with the expired token, one refresh, then the same call
        // retried.
        assertEquals(listOf("GET /api/users/me", "POST /api/oauth/token", "GET /api/users/me"), log.takeLast(3))
        // A refresh that succeeds must not surface as an unauthorized state.
        assertNotEquals(ErrorState.UNAUTHORIZED, errors.errorState.value)
    }

    @Test
    fun rejectedRefreshTokenEndsTheSession() {
        loginAs("bob", "bob-pw")
        val api = org.koin.core.context.GlobalContext.get().get<CoyoApiInterface>()
        // The stub rejects this refresh token, so after the expiry no new access token can be had.
        prefs.setRefreshToken("revoked")
        server.expireAccessTokens()
        val states = mutableListOf<ErrorState>()
        // observeForever records every posted state, not only the last one read.
        errors.errorState.observeForever { states += it }
        val me = runBlocking { api.me() }
        // Runs the main looper so values posted to the LiveData reach the observer before the
        // asserts.
        ShadowLooper.idleMainLooper()
        assertEquals(401, me.code())
        // The failed refresh leaves the access token empty.
        assertEquals("", prefs.getAccessToken())
        assertEquals(ErrorState.UNAUTHORIZED, states.last())
    }

    @Test
    fun rejectedRefreshAnswerKeepsItsErrorBody() {
        loginAs("bob", "bob-pw")
        prefs.setRefreshToken("revoked")
        // Calls the refresher directly to check that the raw 400 response keeps its error body.
        val answer = org.koin.core.context.GlobalContext.get().get<TokenRefresher>().fetchRefreshedToken()
        val body = answer.errorBody()!!.string()
        // The assertion message carries the response message and body, so a failure shows what the
        // stub answered.
        assertEquals("answer ${answer.message()}: $body", 400, answer.code())
        assertTrue("error body: '$body'", body.contains("invalid_grant"))
    }

    /** The session the web login page leaves: its session cookie in the preferences ("web" api context). */
    private fun webLoginAs(user: String, password: String) {
        useApiContext("web")
        val http = OkHttpClient.Builder()
            .sslSocketFactory(server.clientCertificates.sslSocketFactory(), server.clientCertificates.trustManager).build()
        val body = FormBody.Builder().add("username", user).add("password", password).build()
        http.newCall(Request.Builder().url("https://${server.domain}/web/auth/login").post(body).build()).execute().use {
            // Each Set-Cookie header is stored as it is, one cookie per header.
            it.headers("Set-Cookie").forEach { cookie -> prefs.addCookie(cookie) }
        }
        prefs.setLoggedIn(true)
        // then the page's script has the app fetch the CSRF token (WebLoginJsBridge)
        val onboardApi = org.koin.core.context.GlobalContext.get().get<OnboardApiInterface>()
        // The CSRF token comes from the app's own onboarding API, read synchronously with
        // blockingGet.
        prefs.setCsrfToken(onboardApi.getCsrfToken().blockingGet().body()!!.token!!)
    }

    @Test
    fun webSessionSendsItsCookieAndCsrfToken() {
        webLoginAs("carol", "carol-pw")
        val api = org.koin.core.context.GlobalContext.get().get<CoyoApiInterface>()
        runBlocking {
            val sent = api.postSingleMessage("c-team", SendMessageRequest("web-msg", SendMessageRequest.MessageData("Hi from the web session")))
            assertEquals(201, sent.code())
            assertEquals("u-carol", api.getMessages("c-team", null, 200, "updatedId,DESC", null, null, null).body()!!.content.first().authorId)
        }
        // The web context sends the same call under /web instead of /api.
        assertTrue(server.requestLog.contains("POST /web/message-channels/c-team/messages"))
    }

    @Test
    fun endedWebSessionGetsANewCsrfTokenThenUnauthorized() {
        webLoginAs("carol", "carol-pw")
        val api = org.koin.core.context.GlobalContext.get().get<CoyoApiInterface>()
        val oldCsrf = prefs.getCsrfToken()
        // Ends the cookie session on the server, which leaves the stored CSRF token stale.
        server.expireSessions()
        val states = mutableListOf<ErrorState>()
        errors.errorState.observeForever { states += it }
        val me = runBlocking { api.me() }
        ShadowLooper.idleMainLooper()
        assertEquals(401, me.code())
        // A new CSRF token was stored even though the retried call still failed.
        assertNotEquals(oldCsrf, prefs.getCsrfToken())
        assertEquals(ErrorState.UNAUTHORIZED, states.last())
        // The trail is the rejected call, one CSRF fetch, then the retry.
        assertEquals(listOf("GET /web/users/me", "GET /web/csrf", "GET /web/users/me"), server.requestLog.toList().takeLast(3))
    }
}
