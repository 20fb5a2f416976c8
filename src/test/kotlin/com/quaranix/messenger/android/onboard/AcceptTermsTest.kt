/*
 * Walks a user through the terms screen twice from a single login: once accepting, once declining.
 * The helper answer sends the page's PUT to the stub and feeds the same URL to the screen's
 * AcceptTermsWebViewClient. It then returns the class of the activity the screen starts in
 * response. Both answers reuse the intent the login produced.
 */
package com.quaranix.messenger.android.onboard

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.terms.AcceptTermsWebViewClient
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A user who has not accepted the terms is sent from the login to the terms screen, which
 * loads the server's terms page; the page's accept leads home, a decline to the onboarding, logged
 * out. Robolectric's WebView runs no page: the test sends the page's PUT to the stub (in the login's
 * cookie session) and hands it to the screen's WebViewClient, as the WebView would.
 */
@RunWith(RobolectricTestRunner::class)
class AcceptTermsTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * The PUT carries the stored CSRF token and all stored cookies joined with "; ", as the page
     * would send them.
     */
    private fun answer(session: StubSession, screen: AcceptTermsActivity, answer: String): String? {
        val url = "https://${session.prefs.getDomain()}/web/terms/$answer"
        val http = OkHttpClient.Builder().sslSocketFactory(session.server.clientCertificates.sslSocketFactory(), session.server.clientCertificates.trustManager).build()
        http.newCall(Request.Builder().url(url).put(ByteArray(0).toRequestBody()).header("X-CSRF-Token", session.prefs.getCsrfToken())
            .header("Cookie", session.prefs.getCookies().joinToString("; ")).build()).execute().close()
        // A minimal request: only the URL and the PUT method describe the answer, and no headers
        // are given.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "PUT"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The view argument is null; only the request reaches the client.
        screen.scope.get<AcceptTermsWebViewClient>().shouldInterceptRequest(null, request)
        // peekNextStartedActivity waits without consuming the intent; nextStartedActivity then
        // takes it.
        OnboardingScreen.waitFor({ "the answer's screen" }) { shadowOf(screen).peekNextStartedActivity() != null }
        return shadowOf(screen).nextStartedActivity.component?.className
    }

    @Test
    fun acceptLeadsHomeDeclineToOnboarding() = StubSession().use { session ->
        val alice = session.server.state.userByName("alice")!!
        // Set on the stub's user before logging in, so the login finds the terms pending.
        alice["termsAcceptance"] = "PENDING"
        val onboarding = session.openLoginStep()
        onboarding.logIn("alice", "alice-pw")
        // On timeout the message lists the server's requests to help diagnose the failure.
        OnboardingScreen.waitFor({ "the terms: " + session.server.requestLog }) { shadowOf(onboarding).peekNextStartedActivity() != null }
        val intent = shadowOf(onboarding).nextStartedActivity
        val terms = Robolectric.buildActivity(AcceptTermsActivity::class.java, intent).setup().get()
        val webView = terms.findViewById<WebView>(R.id.termsWebView)
        OnboardingScreen.waitFor({ "the terms page" }) { shadowOf(webView).lastLoadedUrl != null }
        // The screen loads the server's /f/terms page under the stored domain.
        assertEquals("https://${session.prefs.getDomain()}/f/terms", shadowOf(webView).lastLoadedUrl)
        OnboardingScreen.waitFor({ "the server's terms" }) { terms.viewModel.terms.value?.title == "Terms of use" }

        // After Accept, the stub records ACCEPTED and the preferences no longer require agreeing
        // to the terms.
        assertEquals(HomeActivity::class.java.name, answer(session, terms, "accept"))
        assertEquals("ACCEPTED", alice["termsAcceptance"])
        assertFalse(session.prefs.hasToAgreeTerms)

        // A fresh terms screen is built from the same intent, since the first one has already
        // moved on to home.
        val again = Robolectric.buildActivity(AcceptTermsActivity::class.java, intent).setup().get()
        assertEquals(OnBoardingActivity::class.java.name, answer(session, again, "decline"))
        assertEquals("DECLINED", alice["termsAcceptance"])
        // Declining also logs the user out.
        assertFalse(session.prefs.isLoggedIn())
    }
}
