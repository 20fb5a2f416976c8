/*
 * Builds the web login screen as a full-size frame that holds a configured WebView with an overlay
 * view stacked on top, and keeps both in fields. createView reads the owning activity's user
 * agent, script bridge, view model and page client, so these must exist before it runs. The
 * overlay starts hidden and is shown or hidden through the activity as the login screen state
 * changes.
 */
package app.onboard.login

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginActivity
import app.util.net.setBackgroundColorRes
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko._FrameLayout
import app.peltavik.addViewTo
import app.peltavik.getParentContext
import app.peltavik.wrapWithTheme

@SuppressLint("SetJavaScriptEnabled")
class WebLoginLayout : AnkoComponent<WebLoginActivity> {

    /**
     * Both fields are assigned only in createView, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    lateinit var webViewOverlay: View

    override fun createView(ui: AnkoContext<WebLoginActivity>): View {
        val container = _FrameLayout(wrapWithTheme(getParentContext(ui), 0))
        container.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        container.id = R.id.web_login_container
        // This is a static WebView setting, so it turns off content debugging for every WebView in
        // the process.
        WebView.setWebContentsDebuggingEnabled(false)

                val loginActivity = ui.owner

        val loginWebView = WebView(wrapWithTheme(getParentContext(container), 0))
        loginWebView.id = R.id.web_login_web_view
        // JavaScript must be on for the page to reach the bridge, while file access stays off.
        loginWebView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = false
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportZoom(true)
            builtInZoomControls = false
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            // The user agent comes from the activity's stored preferences.
            userAgentString = loginActivity.sharedPrefs.userAgent
        }
        // Page scripts reach the bridge under the name AndroidJavascriptBridge, so renaming it
        // breaks those calls.
        loginWebView.addJavascriptInterface(loginActivity.jsBridge, "AndroidJavascriptBridge")
        loginWebView.webChromeClient = WebChromeClient()
        loginWebView.webViewClient = loginActivity.loginRouter
        // The bridge gets the view model here, before any page loads and can call into it.
        loginActivity.jsBridge.viewModel = loginActivity.viewModel
        addViewTo(container, loginWebView)
        loginWebView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        webView = loginWebView

        // covers the web view while a page is loading
        val overlay = View(wrapWithTheme(getParentContext(container), 0))
        overlay.visibility = View.GONE
        overlay.setBackgroundColorRes(R.color.background_white)
        // The overlay is added after the web view, so the FrameLayout draws it on top and it can
        // hide the page.
        addViewTo(container, overlay)
        overlay.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        webViewOverlay = overlay

        addViewTo(ui, container)
        return container
    }
}
