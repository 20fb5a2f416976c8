/*
 * Backs the notifications screen with a paged list read from the notification DAO, plus LiveData
 * and one-shot events that the fragment observes. Paging reads only local rows. When the last
 * stored row has been loaded, the boundary callback starts LoadNotificationsAtEnd, which fetches
 * more notifications into the DAO and so extends the list. Clicks, mark-all-seen and refresh each
 * launch a coroutine in this class's own scope, and onCleared cancels that scope.
 */
package notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.analytics.BaseViewModel
import app.async.SingleLiveEvent
import app.data.AppPreferences
import app.db.adapters.ActionFunction
import app.repository.NotificationRepository
import app.repository.RefreshSignals
import app.repository.TranslationsRepository
import app.sync2.ContactRepository
import com.quaranix.fruitcompany.engage.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.data.Notification2
import kotlin.coroutines.CoroutineContext

class NotificationsViewModel(
    internal val notificationRepository: NotificationRepository,
    private val sharedPrefsStorage: AppPreferences,
    val contactRepository: ContactRepository,
    private val coroutineCtx: CoroutineContext,
    private val invalidationTracker: RefreshSignals,
    translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository), CoroutineScope {

    private var job = Job()

    internal val mutableUpdatedNotification: MutableLiveData<Notification2> = MutableLiveData()
    val updatedNotification: LiveData<Notification2> = mutableUpdatedNotification

    private val mutableHasUnread: MutableLiveData<Boolean> = MutableLiveData()
    val hasUnread: LiveData<Boolean> = mutableHasUnread

    val refreshEvent = SingleLiveEvent<Boolean>()
    val mutableIsRefreshing = MutableLiveData(false)

    /**
     * Ten rows are read per load and in the initial load. The next load starts when the list is
     * within 2 items of its loaded end. Placeholders are on and there is no size cap.
     */
    private val config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(10)
        .setPageSize(10)
        .setPrefetchDistance(2)
        .setEnablePlaceholders(true)
        .setMaxSize(Int.MAX_VALUE)
        .build()

    /**
     * Each Notification2 row is turned into a NotificationItem by the ActionFunction built with
     * this view model.
     */
    val notifications: LiveData<PagedList<NotificationItem>> = LivePagedListBuilder(
        notificationRepository.notificationDao.pagedNotifications()
            .map(
                ActionFunction(this) as androidx.arch.core.util.Function<Notification2, NotificationItem>
            ),
        config
    ).setBoundaryCallback(object : PagedList.BoundaryCallback<NotificationItem>() {
        override fun onItemAtEndLoaded(itemAtEnd: NotificationItem) {
            // Runs in this view model's scope, so the fetch is cancelled along with the job in
            // onCleared.
            launch {
                LoadNotificationsAtEnd(this@NotificationsViewModel).invoke()
            }
        }
    }).build()

    val title: String = translationsRepository.getString(R.string.tab_notifications_title)
    val emptySubtitle = liveString(R.string.shared_no_permission_subtitle)
    val errorSubtitle = liveString(R.string.shared_something_went_wrong)

    /** A tapped notification, for the fragment to open its target. */
    val openNotification = SingleLiveEvent<NotificationItem>()
    val toastMessages = SingleLiveEvent<String>()
    val isLoading = MutableLiveData(false)

    /** Marks the notification read on the server and hands it to the fragment to open. */
    fun onNotificationClicked(item: NotificationItem) {
        // The event is set before the read call is launched, so opening the notification never
        // waits for the server. Items that are already read skip that call.
        openNotification.value = item
        if (!item.notification.read) {
            launch { MarkSingleNotificationAsRead(this@NotificationsViewModel, item.notification).invoke() }
        }
    }

    fun markAllNotificationsSeen() = launch {
        notificationRepository.markAllAsSeen()
    }

    fun refreshNotifications() = launch {
        mutableIsRefreshing.postValue(true)
        // Offset 0 with the refresh flag set. The lambda stamps
        // invalidationTracker.lastRefreshMillis with the current time.
        notificationRepository.fetchNotifications(
            0,
            true
        ) { invalidationTracker.lastRefreshMillis = System.currentTimeMillis() }
        mutableIsRefreshing.postValue(false)
    }

    override fun onCleared() {
        job.cancel()
        // A fresh Job keeps coroutineContext usable. Without it, any later launch would join the
        // cancelled job and never run.
        job = Job()
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job
}
