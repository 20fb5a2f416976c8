package app.navigation

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.lang.ref.WeakReference

/**
 * A screen that shows server content in web views (rich-text widgets): it supplies the web view
 * client, chrome client, JavaScript bridge and cookie store the views are set up with.
 */
interface WebContentFragment {

    /** Called for each web view the screen shows. */
    fun attachWebView(webView: WebView) {}

    /** The client of a web view; a new one per web view. */
    val chatPresenter: WebContentClient get() = WebContentClient()

    val webChromeClient: WebChromeClient get() = WebChromeClient()

    /** The JavaScript bridge of a web view; a new one per web view. */
    val jsBridge: WebContentBridge get() = WebContentBridge()

    val bridgeDelegate: Any? get() = null

    val bridgeListener: ((String) -> Unit)? get() = null

    val commentSource: Any? get() = null

    val cookieManager: CookieManager get() = CookieManager.getInstance()
}

/** Web view client that keeps links out of the web view: a tapped link goes to [urlClickHandler]. */
open class WebContentClient : WebViewClient() {

    var urlClickHandler: ((String) -> Unit)? = null

    private var webView: WeakReference<WebView>? = null

    /** Whether the page finished loading. */
    var loaded = false
        private set

    fun attach(webView: WebView) {
        this.webView = WeakReference(webView)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        loaded = false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        loaded = true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString() ?: return false
        val handler = urlClickHandler ?: return false
        handler(url)
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val handler = urlClickHandler ?: return false
        if (url == null) return false
        handler(url)
        return true
    }
}

/** The object pages call as `AndroidJavascriptBridge.postMessage(json)`; messages go to [listener]. */
class WebContentBridge {
    private var webView: WeakReference<WebView>? = null
    var delegate: Any? = null
    var listener: ((String) -> Unit)? = null
    private var commentSource: Any? = null

    fun bindWebView(webView: WeakReference<WebView>) {
        this.webView = webView
    }

    fun bindCommentSource(source: Any?) {
        commentSource = source
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    fun postMessage(message: String) {
        listener?.invoke(message)
    }
}
