package app.web

import android.annotation.SuppressLint
import android.webkit.CookieManager
import android.webkit.WebView
import app.data.AppPreferences
import com.quaranix.messenger.android.io.api.CoyoApiInterface

/**
 * Prepares a WebView for the server's own pages: scripts and DOM storage on, the app's user agent,
 * and the session cookies of the stored domain.
 */
class ArticleWebClient(
    private val sharedPrefsStorage: AppPreferences,
    private val cookieManager: CookieManager,
    private val apiInterface: CoyoApiInterface
) {

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            userAgentString = sharedPrefsStorage.userAgent
        }
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        val url = "https://${sharedPrefsStorage.getDomain()}/"
        sharedPrefsStorage.getCookies().forEach { cookieManager.setCookie(url, it) }
    }
}
