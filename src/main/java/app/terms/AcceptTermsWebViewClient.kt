/*
 * Page finishes at engage or home either run page scripts that show the terms or, when
 * termsRequired is not true, have the view model load the terms URL; PUT accept or decline
 * requests update preferences and post a navigation event through the view model. The webView
 * field must be set before the first page starts.
 */
package app.terms

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.feature.terms.TermsNavigationEvent

/**
 * Opens links to other hosts outside this WebView and watches the page's terms accept and decline requests.
 */
class AcceptTermsWebViewClient(
    private val navigator: Navigator,
    private val viewModel: AcceptTermsViewModel
) : WebViewClient() {

    /**
     * onPageFinished scripts run on this field, not the callback's view.
     */
    lateinit var webView: WebView

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Pages of the app's own host stay in this WebView.
        if (url != null && Uri.parse(url).host == viewModel.sharedPrefsStorage.getDomain()) return false
        url?.let { navigator.openUrl(it) }
        // Returning true cancels the load here, also for a null URL.
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request != null && request.url.host == viewModel.sharedPrefsStorage.getDomain()) return false
        request?.let { navigator.openUrl(it.url.toString()) }
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Substring checks, so any URL containing engage? or home?, such as in its query, matches.
        if (url?.contains("engage?") == true || url?.contains("home?") == true) {
            if (viewModel.termsRequired == true) {
                val showTerms = "javascript:invokeMethod('{ \"method\": \"showTerms\" }');"
                // showTerms is sent from initialize's result callback, so it runs after initialize
                // has finished.
                webView.evaluateJavascript("javascript:invokeMethod('{ \"method\": \"initialize\" }');") {
                    webView.evaluateJavascript(showTerms, null)
                }
            } else {
                // Also taken while termsRequired is null.
                viewModel.loadTermsOfUse(webView)
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (::webView.isInitialized.not()) {
            throw IllegalStateException("You have to set the webView before using this")
        }
    }

    /**
     * Called off the main thread, hence postValue; the request itself is never blocked.
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        if (request?.url?.path?.endsWith("/terms/accept") == true && request.method == "PUT") {
            viewModel.sharedPrefsStorage.setHasToAgreeTerms(false)
            viewModel.navigationEvent.postValue(TermsNavigationEvent.HOME)
        } else if (request?.url?.path?.endsWith("/terms/decline") == true && request.method == "PUT") {
            // Declining also clears the logged-in flag before going to onboarding.
            viewModel.sharedPrefsStorage.setLoggedIn(false)
            viewModel.sharedPrefsStorage.setHasToAgreeTerms(false)
            viewModel.navigationEvent.postValue(TermsNavigationEvent.ONBOARDING)
        }

        return super.shouldInterceptRequest(view, request)
    }
}
