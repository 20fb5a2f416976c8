/*
 * Fetches server settings and user profile fields for a logged-in user and stores them in
 * AppPreferences, while also switching analytics and crash reporting on the tracker.
 * updateSettings launches one coroutine that runs the two requests in order, each through retry
 * with three attempts. An unsuccessful HTTP response is thrown so that it counts as a failure. The
 * profile fields request runs only if the settings step did not throw. Failures other than
 * cancellation go to errorHandler instead of propagating.
 */
package app.sync

import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.notify.AnalyticsTracker
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.squareup.moshi.JsonAdapter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SettingsManager(private val apiInterface: CoyoApiInterface,
                               private val onboardApiInterface: OnboardApiInterface,
                               private val sharedPrefsStorage: AppPreferences,
                               private val coyoFirebaseDataService: AnalyticsTracker,
                               private val dispatcher: CoroutineContext,
                               val errorHandler: ErrorStateHandler,
                               private val sectionResponseAdapter : JsonAdapter<List<SectionResponse?>>) : CoroutineScope {
    val onboardApi: OnboardApiInterface get() = onboardApiInterface
    val sharedPrefs: AppPreferences get() = sharedPrefsStorage

    /**
     * Each read builds a new Job, so coroutines launched here share no parent job and cannot be
     * cancelled together through this scope.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + Job()

    fun updateSettings(): Job {
        return launch(coroutineContext) {
            // For a logged-out user the job finishes without making any request.
            if (!sharedPrefsStorage.isLoggedIn()) {
                return@launch
            }

            try {
                val settingsResponse = retry(3, onSuccess = {
                    val response = apiInterface.settings()
                    // an unsuccessful response is thrown so that it gets retried
                    if (!response.isSuccessful) {
                        throw UnsuccessfulRequestException
                    }
                    response
                })
                // A missing body leaves all stored flags unchanged.
                if (settingsResponse.isSuccessful) {
                    val body = settingsResponse.body()
                    body?.let {
                        sharedPrefsStorage.prefs.getBoolean("system_wide_push_activated", false).set(it.isPushNotificationsActive())
                        sharedPrefsStorage.prefs.getBoolean("system_wide_terms_required", false).set(it.isTermsRequired())
                        sharedPrefsStorage.prefs.getBoolean("mobile_analytics_active", false).set(it.isMobileAnalyticsActive())
                        // Analytics runs only when the server activates it and the user has opted
                        // in; a server value of false gives false whatever the user chose.
                        coyoFirebaseDataService.setAnalyticsEnabled(if (it.isMobileAnalyticsActive()) sharedPrefsStorage.isFirebaseAnalyticsEnabledByUser() else it.isMobileAnalyticsActive())
                        sharedPrefsStorage.prefs.getBoolean("mobile_crash_report_active", false).set(it.isMobileCrashReportActive())
                        // Crash reporting likewise needs both the server flag and the user's
                        // consent, so true and false gives false.
                        val isCrashlyticsEnabled = it.isMobileCrashReportActive() && sharedPrefsStorage.isFirebaseCrashlyticsEnabledByUser()
                        coyoFirebaseDataService.crashProxy.setEnabled(isCrashlyticsEnabled)
                        sharedPrefsStorage.getDomain().let {
                            // The crash proxy only receives a non-blank domain, but the tenant
                            // domain is set even when it is blank.
                            if (!it.isBlank()) {
                                coyoFirebaseDataService.crashProxy.setDomain(it)
                            }
                            coyoFirebaseDataService.setTenantDomain(it)
                        }
                    }
                }

                val profileFieldsResponse = retry(3, onSuccess = {
                    val response = apiInterface.userProfileFields()
                    if (!response.isSuccessful) {
                        throw UnsuccessfulRequestException
                    }
                    response
                })
                if (profileFieldsResponse.isSuccessful) {
                    val body = profileFieldsResponse.body()
                    body?.let {
                        // The parsed list is serialized back to JSON so that preferences hold it
                        // as a single string.
                        sharedPrefsStorage.setProfileFields(sectionResponseAdapter.toJson(it))
                    }
                }

            } catch (cancellation: CancellationException) {
                // Rethrowing cancellation keeps a cancelled job from being reported to
                // errorHandler as an error.
                throw cancellation
            } catch (ex: Throwable) {
                // unhandled exception
                errorHandler.handle(ex)
            }
        }
    }
}
