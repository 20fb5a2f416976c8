/*
 * View model for the Home shell. At construction it reads tab flags once from AppPreferences,
 * wraps the permission streams as LiveData, refreshes permissions and starts the maintenance
 * check. Coroutine work runs in viewModelScope on apiDispatcher, and every coroutine result
 * reaches observers through postValue.
 */
package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.BaseViewModel
import app.analytics.FeatureManager
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.model.Contact
import app.notify.AnalyticsTracker
import app.persistence.dao.ContactDao
import app.repository.NotificationRepository
import app.repository.TranslationsRepository
import app.sync.PermissionManager
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeNavigationTarget
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.MaintenanceResponse
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.Scheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * State of the Home shell: which tabs the user's permissions allow, the maintenance banner, the
 * terms gate, the badges and the own contact for the toolbar avatar.
 */
class HomeViewModel(
    private val mainScheduler: Scheduler,
    private val apiDispatcher: CoroutineContext,
    val sharedPrefsStorage: AppPreferences,
    val featureManager: FeatureManager,
    val analyticsTracker: AnalyticsTracker,
    val viewModelErrorHandler: ErrorStateHandler,
    private val apiInterface: CoyoApiInterface,
    val contactDao: ContactDao,
    val notificationRepository: NotificationRepository,
    val maintenanceHandler: MaintenanceHandler,
    val newTimelinePostsCount: MutableLiveData<Int>,
    translationsRepository: TranslationsRepository,
    private val permissionManager: PermissionManager
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * A getter over viewModelScope's job plus apiDispatcher. So launch runs on apiDispatcher and
     * is cancelled when the view model is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext + apiDispatcher

    // Tab availability at start, used to pick the first tab.
    val showHomeTabs: Boolean = featureManager.isTimelineEnabled()
    /**
     * Read once at construction; later permission changes reach only the LiveData flags below.
     */
    val showChannelsTab: Boolean = sharedPrefsStorage.hasMessagingAccess
    val showContactsTab: Boolean = sharedPrefsStorage.hasColleagueListAccess
    val hasNotificationAccess: Boolean = sharedPrefsStorage.globalPermissions.contains("ACCESS_NOTIFICATIONS")

    // Tab visibility follows the stored permissions as they change.
    val channelsTabVisible: LiveData<Boolean> = live(sharedPrefsStorage.globalPermissionsUseMessaging)
    /**
     * Each follows its permission stream. isHomeTabVisible instead holds the fixed value taken
     * from showHomeTabs.
     */
    val notificationsTabVisible: LiveData<Boolean> = live(sharedPrefsStorage.globalPermissionsNotifications)
    val contactsTabVisible: LiveData<Boolean> = live(sharedPrefsStorage.globalPermissionsColleagueList)
    val isHomeTabVisible: LiveData<Boolean> = MutableLiveData(showHomeTabs)

    /** Whether the loading dialog is shown. */
    val selectedTab = MutableLiveData(false)

    /** A screen that must come before Home, e.g. the terms the user still has to accept. */
    val teamsFeedState = MutableLiveData<HomeNavigationTarget?>(
        if (sharedPrefsStorage.hasToAgreeTerms) HomeNavigationTarget.TERMS else null
    )

    /**
     * A null status means no maintenance banner; maintenanceMessage is set only when a banner is
     * shown.
     */
    val maintenanceStatus = MutableLiveData<MaintenanceResponse?>()
    val maintenanceMessage = MutableLiveData<String>()
    val noPermissionSubtitle: LiveData<String> = getStringLive(R.string.shared_no_permission_subtitle)
    val newColleagueCount = MutableLiveData(0)
    val unseenNotificationsCount = MutableLiveData(0)

    /** The own contact, shown as the toolbar avatar. */
    val ownContact: LiveData<Contact> = contactDao.observeContact(sharedPrefsStorage.getUserId())

    /**
     * The init block comes after every property, so both calls see all fields set. Permissions are
     * refreshed before the maintenance request starts.
     */
    init {
        permissionManager.updatePermissions()
        loadMaintenanceStatus()
    }

    fun loadMaintenanceStatus() = launch {
        // A failed call and a reply without a body (e.g. a non-2xx Retrofit response) both give
        // null, which goes to shouldShow like any other response.
        val response = try {
            apiInterface.getMaintenanceStatus().body()
        } catch (e: Exception) {
            null
        }
        if (maintenanceHandler.shouldShow(response)) {
            // The message is posted before the status, so an observer reacting to the status finds
            // the text already queued. A null response gives an empty message.
            maintenanceMessage.postValue(response?.message ?: "")
            maintenanceStatus.postValue(response)
        } else {
            maintenanceStatus.postValue(null)
        }
    }

    /**
     * Suspends for the repository's count; postValue lets it be called from any dispatcher.
     */
    suspend fun loadNotificationStatus() {
        unseenNotificationsCount.postValue(notificationRepository.unseenCount())
    }

    /**
     * LATEST backpressure keeps only the newest flag if the main thread falls behind.
     * LiveDataReactiveStreams subscribes only while the LiveData has active observers.
     */
    private fun live(source: Observable<Boolean>): LiveData<Boolean> =
        LiveDataReactiveStreams.fromPublisher(source.observeOn(mainScheduler).toFlowable(BackpressureStrategy.LATEST))
}
