/*
 * Receives JSON messages posted from the login page's JavaScript, parses them into ScriptMessage
 * events and turns them into preference and view-model updates. A successful login marks the user
 * logged in and, only while the view model is still on LOGIN, switches it to PROGRESS, stores the
 * session cookies, fetches a CSRF token and starts a contacts load tied to the view model. A
 * logout resets the screen to LOGIN and clears stored session data and global permissions.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import android.webkit.JavascriptInterface
import app.web.CallbackDispatcher
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel.ScreenState.LOGIN
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel.ScreenState.PROGRESS
import com.squareup.moshi.JsonAdapter
import app.data.AppPreferences
import app.onboard.login.ApiMappers
import app.onboard.login.ScriptMessage
import logging.Log2
import io.reactivex.internal.functions.Functions
import app.channel.ui.ErrorConsumer
import app.channel.ui.ResultMapper

/**
 * Handles all events, which are emitted via JS bridge.
 */
class WebLoginJsBridge(private val sharedPrefs: AppPreferences, private val adapter: JsonAdapter<ScriptMessage>) {

    /**
     * Must be assigned from outside before the page posts a message; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: WebLoginViewModel

    /**
     * The web view calls this on its own background thread, not the main thread, which is why
     * state changes use postValue.
     */
    @JavascriptInterface
    fun postMessage(event: String) {
        Log2.info("Got plain javascript event $event")
        // Malformed JSON makes the adapter throw, and a JSON null makes the non-null assertion
        // throw.
        val authEvent = adapter.fromJson(event)!!
        Log2.info("Got event $authEvent")
        when (authEvent) {
            is ScriptMessage.AuthServiceLogin -> {
                if (authEvent.success) {
                    sharedPrefs.setLoggedIn(true)
                    sharedPrefs.setSsoLogin(authEvent.sso)

                    // perform further initialization only when the current screen is the login screen
                    if (viewModel.screenTransition.value == LOGIN) {
                        // Drops any earlier error state before progress is shown.
                        viewModel.viewModelErrorHandler.clearErrorState()
                        viewModel.screenTransition.postValue(PROGRESS)

                        // Acquire cookies for this session.
                        val prefs = viewModel.sharedPrefsStorage
                        val cookie = viewModel.cookieManager.getCookie("https://${prefs.getDomain()}/")
                        // Splits the cookie header into trimmed name=value entries, e.g. "a=1;
                        // b=2" becomes ["a=1", "b=2"]; when no cookie exists for the domain an
                        // empty list is stored.
                        val cookieList = cookie?.split(";")?.map { it.trim() } ?: emptyList()
                        prefs.setCookies(cookieList)

                        Log2.info("Acquiring CSRF token")
                        Log2.info("Old CSRF Token present: ${!viewModel.sharedPrefsStorage.getCsrfToken().isNullOrEmpty()}")
                        try {
                            // blockingGet waits on this bridge thread for the response; a missing
                            // body stores an empty token, and on failure the error goes to the
                            // handler while the contacts load below still starts.
                            val csrf = viewModel.onboardApiInterface.getCsrfToken().blockingGet().body()
                            viewModel.sharedPrefsStorage.setCsrfToken(csrf?.token ?: "")
                        } catch (e: Exception) {
                            viewModel.viewModelErrorHandler.handle(e)
                        }

                        // Added to the view model's disposables so clearing the view model cancels
                        // it; results move to the main-thread scheduler before CallbackDispatcher
                        // sees them, and errors go to ErrorConsumer.
                        viewModel.disposables.add(
                            viewModel.contactsInteractor.loadContacts().subscribeOn(viewModel.apiScheduler)
                                .flatMap(ResultMapper(viewModel) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>>)
                                .flatMapObservable(ApiMappers.RESULT_WRAPPER as io.reactivex.functions.Function<Any, io.reactivex.ObservableSource<Any>>)
                                .observeOn(viewModel.schedulerMainThread)
                                .doOnNext(CallbackDispatcher(viewModel))
                                .subscribe(Functions.emptyConsumer(), ErrorConsumer(viewModel.viewModelErrorHandler, 13))
                        )
                    }
                }
            }
            is ScriptMessage.AuthServiceLogout -> {
                // Unlike the login branch, this runs whatever the current screen state is.
                sharedPrefs.setLoggedIn(false)
                viewModel.screenTransition.postValue(LOGIN)
                viewModel.sharedPrefsStorage.clearSession()
                viewModel.sharedPrefsStorage.clearGlobalPermissions()
            }
            // Other page messages are not part of the login.
            else -> Unit
        }
    }
}
