package com.quaranix.messenger.android.feature.onboard.weblogin

import android.webkit.JavascriptInterface
import app.web.CallbackDispatcher
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel.ScreenState.LOGIN
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel.ScreenState.PROGRESS
import com.squareup.moshi.JsonAdapter
import app.data.AppPreferences
import app.onboard.login.ApiMappers
import app.onboard.login.AuthServiceState
import util.Log2
import app.channel.ui.ErrorConsumer
import app.channel.ui.ResultMapper

/**
 * Handles all events, which are emitted via JS bridge.
 */
class WebLoginJsBridge(private val sharedPrefs: AppPreferences, private val adapter: JsonAdapter<AuthServiceState>) {

    lateinit var viewModel: WebLoginViewModel

    @JavascriptInterface
    fun postMessage(event: String) {
        Log2.info("Got plain javascript event $event")
        val authEvent = adapter.fromJson(event)!!
        Log2.info("Got event $authEvent")
        when (authEvent) {
            is AuthServiceState.Login -> {
                if (authEvent.success) {
                    sharedPrefs.setLoggedIn(true)
                    sharedPrefs.setSsoLogin(authEvent.sso)

                    // perform further initialization only when the current screen is the login screen
                    if (viewModel.screenTransition.value == LOGIN) {
                        viewModel.viewModelErrorHandler.clearErrorState()
                        viewModel.screenTransition.postValue(PROGRESS)

                        // Acquire cookies for this session.
                        val prefs = viewModel.sharedPrefsStorage
                        val cookie = viewModel.cookieManager.getCookie("https://${prefs.getDomain()}/")
                        val cookieList = cookie?.split(";")?.map { it.trim() } ?: emptyList()
                        prefs.setCookies(cookieList)

                        Log2.info("Acquiring CSRF token")
                        Log2.info("Old CSRF Token present: ${!viewModel.sharedPrefsStorage.getCsrfToken().isNullOrEmpty()}")
                        try {
                            val csrf = viewModel.onboardApiInterface.getCsrfToken().f().body()
                            viewModel.sharedPrefsStorage.setCsrfToken(csrf?.token ?: "")
                        } catch (e: Exception) {
                            viewModel.viewModelErrorHandler.handle(e)
                        }

                        viewModel.disposables.b(
                            ce.c_2(
                                ee.g_2(
                                    viewModel.contactsInteractor.loadContacts().n(viewModel.apiScheduler),
                                    ResultMapper(viewModel)
                                ),
                                ApiMappers.RESULT_WRAPPER
                            )
                                .r(viewModel.schedulerMainThread)
                                .l(CallbackDispatcher(viewModel), wd.a_2.d, wd.a_2.c, wd.a_2.c)
                                .u(wd.a_2.d, ErrorConsumer(viewModel.viewModelErrorHandler, 13), wd.a_2.c, wd.a_2.d)
                        )
                    }
                }
            }
            is AuthServiceState.Logout -> {
                sharedPrefs.setLoggedIn(false)
                viewModel.screenTransition.postValue(LOGIN)
                viewModel.sharedPrefsStorage.clearSession()
                viewModel.sharedPrefsStorage.clearGlobalPermissions()
            }
        }
    }
}
