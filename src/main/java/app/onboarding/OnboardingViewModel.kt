/*
 * Drives onboarding: it picks the first step from stored login state, turns a typed domain into a
 * lowercase host and stores it. In a coroutine on the database dispatcher it then checks the
 * backend version and loads SSO settings and auth providers. On success it clears session data,
 * caches and web storage, publishes the providers and moves to the username/password step. On
 * failure, handleError maps the exception to a message resource, a navigation event or a
 * blocked-user text. Results reach the UI through LiveData posted from background threads, and
 * coroutines share one SupervisorJob that onCleared replaces.
 */
package app.onboarding

import android.os.Build
import android.webkit.WebStorage
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.onboard.OnBoardingNavigation
import com.quaranix.messenger.android.feature.onboard.OnBoardingStep
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.SsoClientType
import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.messenger.android.io.model.send.RegisterDeviceRequest
import com.quaranix.messenger.android.io.network.exceptions.AllFeaturesDeniedException
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.quaranix.messenger.android.io.network.exceptions.BackendVersionNotSupportedException
import com.quaranix.messenger.android.io.network.exceptions.BadRequestException
import com.quaranix.messenger.android.io.network.exceptions.NotFoundException
import com.quaranix.messenger.android.io.network.exceptions.UnauthorizedException
import com.quaranix.messenger.android.io.network.exceptions.UserBlockedException
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import app.analytics.BaseViewModel
import app.analytics.FeatureManager
import app.apps.AuthInteractor
import app.apps.ContactsInteractor
import app.async.SingleLiveEvent
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.notify.AnalyticsTracker
import app.repository.TranslationsRepository
import app.sync.ModelSyncer
import app.sync.PermissionManager
import app.sync.SettingsManager
import app.util.StringProvider
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class OnboardingViewModel(
    private val sharedPrefsStorage: AppPreferences,
    private val interactor: AuthInteractor,
    val contactsInteractor: ContactsInteractor,
    private val apiInterface: CoyoApiInterface,
    private val schedulerMainThread: Scheduler,
    private val webStorage: WebStorage,
    val settingsManager: SettingsManager,
    val errorHandler: ErrorStateHandler,
    private val coyoMemoryDatabase: CoyoMemoryDatabase,
    private val coyoDatabase: CoyoDatabase,
    private val dbDispatcher: CoroutineContext,
    val modelSyncer: ModelSyncer,
    private val coyoFirebaseDataService: AnalyticsTracker,
    val permissionManager: PermissionManager,
    private val featureManager: FeatureManager,
    private val translationsRepository: TranslationsRepository,
    private val stringProvider: StringProvider
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * Parent of every coroutine started through this scope; as a SupervisorJob, one failing child
     * does not cancel the others.
     */
    var job: CompletableJob = SupervisorJob()
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Read-only aliases for constructor dependencies; analytics and firebaseDataService return the
     * same tracker.
     */
    val sharedPrefs: AppPreferences get() = sharedPrefsStorage
    val authInteractor: AuthInteractor get() = interactor
    val mainScheduler: Scheduler get() = schedulerMainThread
    val analytics: AnalyticsTracker get() = coyoFirebaseDataService
    val firebaseDataService: AnalyticsTracker get() = coyoFirebaseDataService
    val resourceStore: TranslationsRepository get() = translationsRepository
    /** Follows each message LiveData that handleError puts in userBlockedError. */
    val blockedMessage = MediatorLiveData<String>()

    /**
     * Coroutines launched here run on dbDispatcher, not the main thread, which is why their
     * results are sent with postValue.
     */
    override val coroutineContext: CoroutineContext
        get() = dbDispatcher + job

    /**
     * Cancelling stops pending saveDomain work; a fresh SupervisorJob replaces it because
     * coroutines launched into a cancelled job would be cancelled at once.
     */
    override fun onCleared() {
        disposables.clear()
        job.cancel()
        job = SupervisorJob()
    }

    fun isMessagingEnabled(): Boolean = featureManager.isMessagingEnabled()

    /** The web login passes clientType=ENGAGE only where the server supports the SSO callback. */
    fun isEngageClient(): Boolean = isSsoCallbackSupported()

    /** The host part of a stored domain, which may carry a scheme or path. */
    fun resolveHost(domain: String): String = normalizeDomain(domain)

    /**
     * Reads the flag that saveDomain writes after a successful provider fetch; false until then,
     * or when the server does not list ENGAGE.
     */
    fun isSsoCallbackSupported(): Boolean =
        sharedPrefsStorage.prefs.getBoolean("key_sso_callback_supported", false).get()

    /**
     * One-shot events for the UI; isSavingDomain is posted true when a save starts and false from
     * the failure path.
     */
    val isSavingDomain = SingleLiveEvent<Boolean>()
    val step = SingleLiveEvent<OnBoardingStep>()
    val errorMessageRes = SingleLiveEvent<Int>()
    val selectedProvider = SingleLiveEvent<AuthProvider>()
    /**
     * Starts at NONE; handleError posts APP_UPDATE when an update is forced, and navigation
     * returns this same object.
     */
    val updateState = SingleLiveEvent<OnBoardingNavigation>().apply {
        value = OnBoardingNavigation.NONE
    }
    val navigation: SingleLiveEvent<OnBoardingNavigation> get() = updateState
    /**
     * Starts empty; saveDomain later posts the fetched list, which is null when the response has
     * no body.
     */
    val authProviders = MutableLiveData<List<AuthProvider>?>().apply {
        value = emptyList()
    }
    /**
     * Replaced by handleError on each UserBlockedException; blockedMessage follows every
     * replacement.
     */
    var userBlockedError: LiveData<String> = MutableLiveData()

    /**
     * Initializers run in declaration order, so step already exists here, while the translation
     * fields declared below are still unset.
     */
    init {
        determineFirstOnboardingSteo()
    }

    val letsGoButtonText: LiveData<String> = getTranslation(R.string.onboarding_lets_go_button)
    val privacyPolicyText: LiveData<String> = getTranslation(R.string.shared_privacy_policy)
    val onboardingHeadline: LiveData<String> = getTranslation(R.string.onboarding_headline)
    val loginHeadline: LiveData<String> = getTranslation(R.string.auth_login_headline)
    val orSeparator: LiveData<String> = getTranslation(R.string.auth_or_separator)
    val userAccountHint: LiveData<String> = getTranslation(R.string.auth_login_user_account_hint)
    val forgotPasswordButton: LiveData<String> = getTranslation(R.string.auth_forgot_password_button)
    val passwordHint: LiveData<String> = getTranslation(R.string.auth_login_password_hint)
    val signInButton: LiveData<String> = getTranslation(R.string.auth_sign_in_button)
    val yourDomainHint: LiveData<String> = getTranslation(R.string.auth_your_domain_hint)
    val domainHeadline: LiveData<String> = getTranslation(R.string.auth_domain_headline)
    val continueButton: LiveData<String> = getTranslation(R.string.shared_continue)
    val domainHint: LiveData<String> = getTranslation(R.string.auth_domain_hint)
    val changePasswordHeadline: LiveData<String> = getTranslation(R.string.auth_change_password_headline)
    val oldPasswordTitle: LiveData<String> = getTranslation(R.string.auth_change_password_old_password_title)
    val newPasswordTitle: LiveData<String> = getTranslation(R.string.auth_change_password_new_password_title)
    val confirmPasswordTitle: LiveData<String> = getTranslation(R.string.auth_change_password_confirm_password_title)
    val changePasswordButton: LiveData<String> = getTranslation(R.string.auth_change_password_button)
    val hostNotReachableError: LiveData<String> = getTranslation(R.string.auth_login_host_not_reachable_error)
    val hostNotFoundError: LiveData<String> = getTranslation(R.string.auth_login_host_not_found_error)

    fun normalizeDomain(domainInput: String): String = domainInput.trim().let { input ->
        when {
            input.startsWith("http://", ignoreCase = true) -> input.substring("http://".length)
            input.startsWith("https://", ignoreCase = true) -> input.substring("https://".length)
            else -> input
        }
    }
        .trim()
        .substringBefore('/')
        .let {
            if (!it.contains(".")) {
                "$it.workspace.example"
            } else it
        }

    /**
     * Maps a known error to its message or navigation event.
     * Returns false if the error is not handled here.
     */
    fun handleError(error: Throwable): Boolean {
        // The first matching branch wins, so types listed before IOException take precedence over
        // it if they extend it. BadRequestException counts as handled but shows nothing.
        when (error) {
            is BackendVersionNotSupportedException -> errorMessageRes.postValue(R.string.auth_domain_server_version_not_supported)
            is NotFoundException -> errorMessageRes.postValue(R.string.shared_unknown_host_exception)
            is AppUpdateForcedException -> updateState.postValue(OnBoardingNavigation.APP_UPDATE)
            is AllFeaturesDeniedException -> errorMessageRes.postValue(R.string.no_permission_for_messaging_and_news)
            is UnauthorizedException -> errorMessageRes.postValue(R.string.auth_login_unauthorized_error)
            is IOException -> errorMessageRes.postValue(R.string.shared_unknown_host_exception)
            is BadRequestException -> Unit
            is UserBlockedException -> {
                // The largest non-zero unit decides the message: hours, then minutes, then
                // seconds, with the count used both to pick the plural and as its argument; e.g. 0
                // hours and 5 minutes gives the minutes plural with 5. A missing response or all
                // zeros falls back to the generic blocked text.
                val response = error.errorResponse
                val blockedMessage = response?.let {
                    when {
                        it.blockedHours > 0L -> getPluralTranslation(
                            R.plurals.auth_login_user_blocked_hours_error,
                            it.blockedHours.toInt(),
                            it.blockedHours
                        )
                        it.blockedMinutes > 0L -> getPluralTranslation(
                            R.plurals.auth_login_user_blocked_minutes_error,
                            it.blockedMinutes.toInt(),
                            it.blockedMinutes
                        )
                        it.blockedSeconds > 0L -> getPluralTranslation(
                            R.plurals.auth_login_user_blocked_seconds_error,
                            it.blockedSeconds.toInt(),
                            it.blockedSeconds
                        )
                        else -> getTranslation(R.string.auth_login_user_blocked_error)
                    }
                }
                userBlockedError = blockedMessage ?: getTranslation(R.string.auth_login_user_blocked_error)
                val source = userBlockedError
                // addSource must run on the main thread, while handleError can be called from the
                // saveDomain coroutine; the captured source keeps this call tied to this error's
                // message even if userBlockedError is replaced again.
                schedulerMainThread.scheduleDirect {
                    this.blockedMessage.addSource(source) { this.blockedMessage.value = it }
                }
            }
            else -> return false
        }
        // Reached by every branch except else, so true means the error was consumed here.
        return true
    }

    fun registerDeviceIfNeeded(): Single<Unit> = registerDevice()

    /**
     * Succeeds at once without a network call when either the stored user id or the push token is
     * blank; otherwise the device is named as brand and model joined by a space, and the response
     * body is discarded.
     */
    fun registerDevice(): Single<Unit> {
        val userId = sharedPrefsStorage.getUserId()
        val pushToken = sharedPrefsStorage.firebaseToken
        return if (!pushToken.isBlank() && !userId.isBlank()) {
            apiInterface.registerDevice(
                userId,
                RegisterDeviceRequest("${Build.BRAND} ${Build.MODEL}", pushToken)
            ).map {
                Unit
            }
        } else {
            Single.just(Unit)
        }
    }

    /**
     * Only a logged-in, non-SSO user flagged for a forced password change starts at
     * ENFORCE_PASSWORD_CHANGE; everyone else starts at WELCOME.
     */
    private fun determineFirstOnboardingSteo() {
        when {
            sharedPrefsStorage.isLoggedIn() && !sharedPrefsStorage.isSsoLogin() && sharedPrefsStorage.isEnforcePasswordChange -> step.postValue(OnBoardingStep.ENFORCE_PASSWORD_CHANGE)
            else -> step.postValue(OnBoardingStep.WELCOME)
        }
    }

    /**
     * Returns the lowercased host at once, before the backend checks finish; their outcome arrives
     * later through step, authProviders, errorCallback and the error fields.
     */
    fun saveDomain(
        domain: String,
        cacheDir: File,
        errorCallback: (Boolean) -> Unit
    ): String {

        // Resets the caller's error state before any validation.
        errorCallback(false)

        // Check if domain input is blank, as it is not allowed
        if (domain.isBlank()) {
            errorCallback(true)
            return ""
        }

        // Normalize domain
        val normalizedDomain = normalizeDomain(domain)
        // Lowercased with a fixed locale, so the comparison with the stored domain does not depend
        // on the device's language rules.
        val domainLower = normalizedDomain.lowercase(Locale.US)
        isSavingDomain.postValue(true)

        // Switching to another host drops its local tables and sync markers; the table wipe runs
        // as its own coroutine, separate from the checks below.
        if (domainLower != sharedPrefsStorage.getDomain()) {
            /* clear database when changing host */
            launch {
                coyoDatabase.clearAllTables()
            }

            sharedPrefsStorage.clearContactSyncMarkers()
            sharedPrefsStorage.clearChannelSyncMarkers()
        }
        // Stored before the checks start; the failure path overwrites it so a host that failed its
        // checks does not stay saved.
        sharedPrefsStorage.setDomain(domainLower)

        launch {

            try {
                // Check backend version
                if (!interactor.checkBackendVersion()) {
                    throw BackendVersionNotSupportedException
                }

                // Only the success flag and body of this call are used; unlike the provider call,
                // its failure does not abort the save.
                val ssoSettingsCall = interactor.api.getSsoSettings()

                val authProvidersResponse = interactor.api.authProviders()
                // A failed provider request becomes an IOException, which handleError shows as the
                // unknown host message.
                if (!authProvidersResponse.isSuccessful) {
                    throw IOException("Couldn't fetch auth providers")
                }

                // Session, permissions, caches and web data are cleared only after both calls have
                // returned, so a failed check leaves them in place.
                sharedPrefsStorage.clearSession()
                sharedPrefsStorage.clearGlobalPermissions()
                // True only when the call succeeded and its body lists ENGAGE; a missing body or
                // list yields false through the == true comparison.
                val supportsSsoCallback = ssoSettingsCall.isSuccessful && ssoSettingsCall.body()?.supportedClientTypes?.contains(SsoClientType.ENGAGE.name) == true
                sharedPrefsStorage.prefs.getBoolean("key_sso_callback_supported", false).set(supportsSsoCallback)
                errorHandler.clearErrorState()
                webStorage.deleteAllData()
                cacheDir.deleteRecursively()
                coyoMemoryDatabase.clearAllTables()
                val authProviders = authProvidersResponse.body()?.toMutableList()
                // Removes the first provider with this slug from the copied list before the list
                // is published.
                authProviders?.let { authProviderList ->
                    val passwordProvider = authProviderList.firstOrNull { provider -> provider.slug == "passwort-verwalten" }
                    if (passwordProvider != null) {
                        authProviderList.remove(passwordProvider)
                    }
                }

                // The outer property is named explicitly because the local authProviders shadows
                // it.
                this@OnboardingViewModel.authProviders.postValue(authProviders)
                step.postValue(OnBoardingStep.USERNAME_PASSWORD)
            } catch (t: Throwable) {
                // Any throwable from the checks ends here; errorCallback runs inside this
                // coroutine, not necessarily on the main thread.
                isSavingDomain.postValue(false)
                handleError(t)
                errorCallback(true)
                sharedPrefsStorage.setDomain("")
            }
        }

        return domainLower
    }
}
