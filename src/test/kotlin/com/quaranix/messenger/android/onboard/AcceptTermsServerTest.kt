package com.quaranix.messenger.android.onboard

import android.webkit.CookieManager
import android.webkit.WebView
import app.async.DispatcherProvider
import app.config.ErrorSink
import app.config.ErrorStateHandler
import app.terms.AcceptTermsViewModel
import app.web.ArticleWebClient
import com.quaranix.messenger.android.feature.terms.TermsNavigationEvent
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * J18: the terms screen's model reads the terms from the stub backend and loads the server's
 * terms page, signed in with a magic link token in the api context.
 */
@RunWith(RobolectricTestRunner::class)
class AcceptTermsServerTest {

    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession()
        session.login("alice", "alice-pw")
        session.prefs.setUserId("u-alice")
        session.prefs.prefs.getString("api_context", "web").set("api")
    }

    @After
    fun tearDown() = session.close()

    @Test
    fun termsAreReadAndThePageLoadsWithAMagicLink() {
        val errors = ErrorStateHandler(object : ErrorSink {
            override fun handle(throwable: Throwable) = throw AssertionError(throwable)
        })
        val viewModel = AcceptTermsViewModel(
            session.prefs,
            Schedulers.trampoline(),
            ArticleWebClient(session.prefs, CookieManager.getInstance(), session.api),
            session.api,
            errors,
            DispatcherProvider()
        )
        ShadowLooper.idleMainLooper()
        assertEquals("Terms of use", viewModel.terms.value?.title)
        assertEquals(TermsNavigationEvent.ACCEPT_TERMS, viewModel.navigationEvent.value)

        val webView = WebView(session.context)
        viewModel.loadTermsOfUse(webView)
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        val url = shadowOf(webView).lastLoadedUrl
        assertTrue(url, url.startsWith("https://${session.server.domain}/f/terms?userId=u-alice&secret="))
    }
}
