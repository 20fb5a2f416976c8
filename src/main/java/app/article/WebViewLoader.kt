package app.article

import android.webkit.WebView
import kotlinx.coroutines.delay

/** Waits for a WebView's page (the article template) to finish loading before content goes in. */
class WebViewLoader(private val pollMillis: Long = 50) {

    /** Returns once [webView] reports its page fully loaded (call on the main thread). */
    suspend fun awaitLoaded(webView: WebView) {
        while (webView.progress < 100) delay(pollMillis)
    }
}
