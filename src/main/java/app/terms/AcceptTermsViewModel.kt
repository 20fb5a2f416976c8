package app.terms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quaranix.messenger.android.feature.terms.TermsNavigationEvent
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.TermsResponse

import app.data.AppPreferences
import app.async.DispatcherProvider
import app.config.ErrorStateHandler
import app.web.ArticleWebClient

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import android.webkit.WebView

/**
 * ViewModel for the accept terms screen.
 *
 * @property sharedPrefsStorage the shared preferences storage used for retrieving the domain name and user context
 * @property coyoApiInterface the api to communicate with the backend
 * @property errorHandler the error handler used for errors that occur during this process
 */
class AcceptTermsViewModel(
    val sharedPrefsStorage: AppPreferences,
    apiScheduler: Scheduler,
    private val webViewUtils: ArticleWebClient,
    private val coyoApiInterface: CoyoApiInterface,
    errorHandler: ErrorStateHandler,
    private val coroutineContextProvider: DispatcherProvider,
) : ViewModel(), CoroutineScope {

    private val disposables = CompositeDisposable()

    val navigationEvent = MutableLiveData<TermsNavigationEvent>()
    val terms = MutableLiveData<TermsResponse>()

    /**
     * Whether the system wide terms have to be shown
     */
    var termsRequired: Boolean? = false

    /**
     * Seed values so observers receive a state before the network or preferences answer.
     */
    init {
        navigationEvent.value = TermsNavigationEvent.ACCEPT_TERMS
        terms.value = TermsResponse()
        termsRequired = false

        disposables.add(coyoApiInterface.terms()
            .subscribeOn(apiScheduler)
            .subscribe({ terms.postValue(it) }, errorHandler::handle))

        disposables.add(sharedPrefsStorage.prefs.getBoolean("system_wide_terms_required", termsRequired!!)
            .asObservable()
            .flatMap { required ->
                termsRequired = required
                Observable.just(required)
            }
            .subscribe(
                { if (it) navigationEvent.value = TermsNavigationEvent.ACCEPT_TERMS },
                errorHandler::handle
            ))
    }

    private val job = Job()

    /**
     * Launched coroutines share one parent Job, cancelled when the ViewModel is cleared, and start on the io
     * dispatcher.
     */
    override val coroutineContext
        get() = coroutineContextProvider.ioDispatcher.value + job

    /**
     * WebView setup has to run on the main thread, hence the switch from io.
     */
    fun onCreate(webView: WebView) {
        launch {
            withContext(coroutineContextProvider.mainDispatcher.value) {
                webViewUtils.setupWebView(webView)
            }
        }
    }

    /**
     * Loads the terms page, signed in through a magic link token when running in an api context.
     */
    fun loadTermsOfUse(webView: WebView) {
        // Runs on the io dispatcher, so the blocking token call stays off the main thread.
        launch {
            val host = "https://${sharedPrefsStorage.getDomain()}/f/terms"
            var loadUrl = host
            // If the request fails, or the body or token is null, the plain terms URL is loaded.
            if (sharedPrefsStorage.isApiContext) {
                try {
                    val apiCallResponse = coyoApiInterface.getMagicLinkToken()
                    with(apiCallResponse.body()) {
                        if (apiCallResponse.isSuccessful && this != null && token != null) {
                            loadUrl =
                                "$host?userId=${sharedPrefsStorage.getUserId()}&secret=$token"
                        }
                    }
                } catch (e: Exception) {
                    // Keeps the plain terms URL.
                }
            }
            // WebView may only be touched on the main thread.
            withContext(Dispatchers.Main) {
                webView.loadUrl(loadUrl)
            }
        }
    }

    override fun onCleared() {
        // Stops the terms and preference subscriptions once the ViewModel is gone.
        disposables.clear()
        job.cancel()
    }
}
