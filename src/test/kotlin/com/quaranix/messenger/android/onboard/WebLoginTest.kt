package com.quaranix.messenger.android.onboard

import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.AuthProviderViewHolder
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/**
 * The login step's SSO provider opens the web login screen on the provider's page, served by
 * the stub. Robolectric's WebView runs no script, so the test does what the page does: it signs in
 * with the form (the session cookie lands in the WebView's cookie store) and posts the result
 * through the script bridge. The app then takes the cookie session, its CSRF token, the own user
 * and registers the device, and the screen closes logged in; the onboarding below it then opens Home.
 */
@RunWith(RobolectricTestRunner::class)
class WebLoginTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun ssoPageSignsInThroughTheScriptBridge() = StubSession().use { session ->
        session.server.state.list("authProviders") += mutableMapOf<String, Any?>("id" to "sso", "slug" to "sso", "name" to "Company SSO", "type" to "SAML")
        session.prefs.setFirebaseToken("push-token")
        val activity = session.openLoginStep()
        val providers = { activity.findViewById<RecyclerView>(R.id.providersList) }
        OnboardingScreen.waitFor({ "the providers: " + session.server.requestLog }) { (providers()?.adapter?.itemCount ?: 0) == 2 }
        providers().measure(0, 0)
        providers().layout(0, 0, 1000, 1000)
        (providers().findViewHolderForAdapterPosition(1) as AuthProviderViewHolder).authButton.performClick()
        OnboardingScreen.waitFor({ "the web login" }) { shadowOf(activity).peekNextStartedActivity() != null }
        val onboarding = OnboardingScreen.controller.pause().stop() // under the web login screen

        val login = Robolectric.buildActivity(WebLoginActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val page = shadowOf(login.findViewById<WebView>(R.id.web_login_web_view)).lastLoadedUrl
        assertTrue(page, page.startsWith("https://127.0.0.1:${session.server.port}/auth/sso"))
        val http = OkHttpClient.Builder().sslSocketFactory(session.server.clientCertificates.sslSocketFactory(), session.server.clientCertificates.trustManager).build()
        assertTrue(http.newCall(Request.Builder().url(page).build()).execute().body!!.string().contains("AndroidJavascriptBridge.postMessage"))
        val form = FormBody.Builder().add("username", "alice").add("password", "alice-pw").build()
        val answer = http.newCall(Request.Builder().url("https://127.0.0.1:${session.server.port}/web/auth/login").post(form).build()).execute()
        CookieManager.getInstance().setCookie(page, answer.header("Set-Cookie"))
        thread { login.jsBridge.postMessage("""{"type":"AuthServiceLogin","success":true,"sso":true}""") }.join()

        OnboardingScreen.waitFor({ "the login: " + session.server.requestLog }) { login.isFinishing }
        assertTrue(session.prefs.isLoggedIn())
        assertTrue(session.prefs.isSsoLogin())
        assertEquals("u-alice", session.prefs.getUserId())
        assertEquals(listOf("u-alice"), session.server.state.devices.map { it["userId"] })

        // back on the onboarding, logged in: it opens Home
        onboarding.restart().resume()
        OnboardingScreen.waitFor({ "Home" }) { shadowOf(activity).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name }
    }
}
