/*
 * Hosts the web login screen: it shows the injected layout, loads a login URL into its web view
 * and follows the view model's screen state.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import app.activity.BaseActivity
import android.os.Bundle
import app.data.AppPreferences
import app.onboard.login.CoyoWebViewClient
import app.onboard.login.WebLoginLayout
import android.view.View
import org.jetbrains.anko.setContentView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * An activity which handles the web login. Will display the web auth.
 */
class WebLoginActivity : BaseActivity() {

    val viewModel: WebLoginViewModel by viewModel()
    val sharedPrefs: AppPreferences by inject()
    val webView: WebLoginLayout by inject()
    val loginRouter: CoyoWebViewClient by inject()
    val jsBridge: WebLoginJsBridge by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView.setContentView(this)
        webView.webView.loadUrl(intent.getStringExtra("extra_login_url") ?: "https://${viewModel.sharedPrefsStorage.getDomain()}/f/login")
        // The observed LiveData skips repeated equal states; PROGRESS shows the overlay over the
        // web view, LOGIN hides it, and LOGIN_SUCCEEDED closes the activity.
        viewModel.screenStateLiveData.observe(this) { screenState ->
            when (screenState) {
                WebLoginViewModel.ScreenState.LOGIN -> webView.webViewOverlay.visibility = View.GONE
                WebLoginViewModel.ScreenState.PROGRESS -> webView.webViewOverlay.visibility = View.VISIBLE
                WebLoginViewModel.ScreenState.LOGIN_SUCCEEDED -> finish()
            }
        }
    }

    companion object {
        const val INITIAL_VALUE: Int = 0
    }
}
