/*
 * Backs the About screen: the translated labels for the legal rows, the two consent switches and
 * the version rows come as LiveData from the translations repository, while the current values are
 * read from the app preferences. Each consent switch starts from the stored consent. Its change
 * handler writes the new value to the preferences and then pushes it to the matching LiveData, so
 * the switch follows. The terms configuration is read once, when the view model is created.
 */
package about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.AppPreferences
import app.notify.AnalyticsTracker
import app.repository.TranslationsRepository
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.receive.BackendVersion

/**
 * About: the legal rows, the user's analytics and crash-report consent (stored), and the app,
 * backend and server details.
 */
class AboutViewModel(
    private val sharedPrefsStorage: AppPreferences,
    private val analyticsTracker: AnalyticsTracker,
    private val translationsRepository: TranslationsRepository
) : ViewModel() {

    class Config(val termsOfUseActive: Boolean, val termsOfUseEnabled: Boolean)
    class Features(val config: Config)

    /** The stored values the screen shows. */
    inner class Data {
        /**
         * Each getter reads the preferences again on every access, so a value stored after
         * construction shows on the next read.
         */
        val prefs: RxSharedPreferences get() = sharedPrefsStorage.prefs
        val mobileAnalyticsUsageAccepted: Boolean get() = sharedPrefsStorage.isFirebaseAnalyticsEnabledByUser()
        val crashReportingAccepted: Boolean get() = sharedPrefsStorage.isFirebaseCrashlyticsEnabledByUser()
        val backendVersion: BackendVersion? get() = sharedPrefsStorage.getBackendVersion()
        val serverHost: String get() = sharedPrefsStorage.getDomain()
    }

    val data = Data()

    /**
     * Built once, at construction, so a later change to the terms preferences needs a new view
     * model. Terms count as enabled once the user no longer has to agree to them: hasToAgreeTerms
     * true gives false.
     */
    val features = Features(
        Config(
            termsOfUseActive = sharedPrefsStorage.isSystemWideTermsRequired,
            termsOfUseEnabled = !sharedPrefsStorage.hasToAgreeTerms
        )
    )

    val acceptedTermsOfUseLiveData: LiveData<String> = translationsRepository.getStringLive(R.string.h6_about_terms)
    val imprintTextLiveData: LiveData<String> = translationsRepository.getStringLive(R.string.h6_about_imprint)
    val privacyTextLiveData: LiveData<String> = translationsRepository.getStringLive(R.string.shared_privacy_policy)
    val mobileAnalyticsUsageAcceptedLiveData: LiveData<String> = translationsRepository.getStringLive(R.string.h6_about_analytics)
    /**
     * Seeded from the stored consent when the view model is created; after that, only the switch
     * handler below changes it.
     */
    val mobileAnalyticsActiveLiveData = MutableLiveData(data.mobileAnalyticsUsageAccepted)
    val crashReportingAcceptedLiveData: LiveData<String> = translationsRepository.getStringLive(R.string.h6_about_crash_reports)
    val crashReportingActiveLiveData = MutableLiveData(data.crashReportingAccepted)
    val backendVersionLiveData: LiveData<String> = translationsRepository.getStringLive(R.string.h6_about_backend_version)
    val serverHostLiveData: LiveData<String> = translationsRepository.getStringLive(R.string.h6_about_server_host)

    /**
     * Fills the translated template resId with argument.
     */
    fun title(resId: Int, argument: String): LiveData<String> = translationsRepository.getStringLive(resId, argument)

    fun onMobileAnalyticsSwitchButtonStateChange(accepted: Boolean) {
        // The default true only matters when reading; set stores accepted under this key whatever
        // was there before.
        sharedPrefsStorage.prefs.getBoolean("firebase_analytics_enabled_by_user", true).set(accepted)
        analyticsTracker.setAnalyticsEnabled(accepted)
        // Setting value directly means this handler must run on the main thread.
        mobileAnalyticsActiveLiveData.value = accepted
    }

    fun onMobileCrashReportingSwitchButtonStateChange(accepted: Boolean) {
        sharedPrefsStorage.prefs.getBoolean("firebase_crashlytics_enabled_by_user", true).set(accepted)
        // Published after the preference is written, so the switch shows the stored state.
        crashReportingActiveLiveData.value = accepted
    }
}
