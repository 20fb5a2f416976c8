/*
 * Holds the dependencies and state shared by the web login activity and its JS bridge.
 * screenTransition is the writable state and starts at LOGIN; the activity observes
 * screenStateLiveData, a distinct-until-changed view of it. Subscriptions started by the bridge
 * are collected in disposables so they end when the view model is cleared.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.apps.ContactsInteractor
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.sync.ModelSyncer
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import app.sync.PermissionManager
import app.sync.SettingsManager

class WebLoginViewModel(
        val sharedPrefsStorage: AppPreferences,
        val schedulerMainThread: Scheduler,
        val apiScheduler: Scheduler,
        @JvmField
        val apiInterface: CoyoApiInterface,
        val onboardApiInterface: OnboardApiInterface,
        val contactsInteractor: ContactsInteractor,
        val modelSyncer: ModelSyncer,
        val settingsManager: SettingsManager,
        val permissionManager: PermissionManager,
        val viewModelErrorHandler: ErrorStateHandler,
        val cookieManager: CookieManager
) : ViewModel() {
    /** The preferences under the name the device registration (ResultMapper kind 6) reads them by. */
    @JvmField
    val sharedPrefs: AppPreferences = sharedPrefsStorage
    val disposables = CompositeDisposable()
    /**
     * The bridge reads its value directly to decide whether a login event still needs handling and
     * writes it with postValue.
     */
    val screenTransition = MutableLiveData<ScreenState>()

    init {
        // Set synchronously so the bridge's LOGIN check already passes for the first successful
        // login event.
        screenTransition.value = ScreenState.LOGIN
    }

    /**
     * Wraps the same LiveData, so the first observer receives the initial LOGIN, and later posts
     * equal to the last state are not delivered.
     */
    val screenStateLiveData: LiveData<ScreenState> = Transformations.distinctUntilChanged(screenTransition)

    override fun onCleared() {
        // Stops any contacts load still running once the view model is no longer used.
        disposables.clear()
    }

    enum class ScreenState {
        LOGIN,
        PROGRESS,
        LOGIN_SUCCEEDED
    }
}
