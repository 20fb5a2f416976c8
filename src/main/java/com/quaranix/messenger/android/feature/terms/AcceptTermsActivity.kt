/*
 * Loads the server's terms into a JavaScript-enabled WebView. It leaves the screen when the view
 * model reports HOME or ONBOARDING, opening home or login first.
 */
package com.quaranix.messenger.android.feature.terms

import android.os.Bundle
import android.webkit.WebView
import app.activity.BaseActivity
import app.terms.AcceptTermsViewModel
import app.terms.AcceptTermsWebViewClient
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the terms of use page of the server. The page's accept leads home, its decline back to
 * onboarding (AcceptTermsWebViewClient watches both requests).
 */
class AcceptTermsActivity : BaseActivity(R.layout.activity_accept_terms) {

    val viewModel: AcceptTermsViewModel by viewModel()
    private val termsWebViewClient: AcceptTermsWebViewClient by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = findViewById<WebView>(R.id.termsWebView)
        webView.settings.javaScriptEnabled = true
        // The client gets the WebView before it is installed and before any page loads, so it can
        // act on the view from the first request onward.
        termsWebViewClient.webView = webView
        webView.webViewClient = termsWebViewClient
        viewModel.onCreate(webView)
        viewModel.loadTermsOfUse(webView)
        // LiveData hands its latest value to an observer once the activity is started, so an event
        // set before this line still arrives. ACCEPT_TERMS and null leave the screen as it is.
        viewModel.navigationEvent.observe(this) { event ->
            when (event) {
                TermsNavigationEvent.HOME -> {
                    navigator.openHome()
                    finish()
                }
                TermsNavigationEvent.ONBOARDING -> {
                    navigator.openLogin()
                    finish()
                }
                else -> Unit
            }
        }
    }
}
