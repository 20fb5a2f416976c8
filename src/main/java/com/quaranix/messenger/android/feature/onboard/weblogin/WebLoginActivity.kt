package com.quaranix.messenger.android.feature.onboard.weblogin

import app.activity.BaseActivity
import android.os.Bundle
import app.data.AppPreferences
import app.onboard.login.CoyoWebViewClient
import app.onboard.login.WebLoginLayout
import modules.ModuleRegistry
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * An activity which handles the web login. Will display the web auth.
 */
class WebLoginActivity : BaseActivity() {

    private val viewModel: WebLoginViewModel by viewModel()
    private val sharedPrefs: AppPreferences by inject()
    private val webView: WebLoginLayout by inject()
    private val loginRouter: CoyoWebViewClient by inject()
    private val jsBridge: WebLoginJsBridge by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ModuleRegistry.register(webView, this)
        webView.webView.loadUrl(intent.getStringExtra("extra_login_url") ?: "https://${viewModel.sharedPrefsStorage.getDomain()}/f/login")
        viewModel.screenStateLiveData.observe(this) { screenState ->
            when (screenState) {
                WebLoginViewModel.ScreenState.LOGIN -> webView.show()
                WebLoginViewModel.ScreenState.PROGRESS -> webView.show()
                WebLoginViewModel.ScreenState.LOGIN_SUCCEEDED -> finish()
            }
        }
    }

    companion object {
        const val INITIAL_VALUE: Int = 0
    }
}
