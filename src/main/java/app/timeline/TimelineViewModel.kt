package app.timeline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import app.analytics.FeatureManager
import app.apps.TimelineInteractor
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.data.TimelineUIListItem
import app.repository.AnalyticsEventRepository
import app.repository.FeedRepository
import app.repository.RefreshSignals
import app.repository.TimelineRepository
import app.repository.TranslationsRepository
import app.sync.WebSocketTopicManager
import com.quaranix.messenger.android.feature.home.news.FeedType
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * State of a timeline screen: the items of the timeline of [senderId] (paged, from the timeline
 * store), the refresh and last-page flags, the counter of new posts, and the live updates of the
 * shown items (likes, new, changed, reported and deleted items).
 */
class TimelineViewModel(
    val timelineInteractor: TimelineInteractor,
    val featureManager: FeatureManager,
    val viewModelErrorHandler: ErrorStateHandler,
    val communityViewModelProvider: Any?,
    val contactRepository: app.sync2.ContactRepository,
    val analyticsEventRepository: AnalyticsEventRepository,
    val timelineRepository: TimelineRepository,
    val sharedPrefsStorage: AppPreferences,
    val apiDispatcher: CoroutineContext,
    val feedRepository: FeedRepository,
    val senderId: String,
    val senderName: String?,
    val webSocketSubscriptionManager: WebSocketTopicManager,
    val timelineType: String,
    val refreshSignals: RefreshSignals,
    val feedType: FeedType,
    val newTimelinePostsCounter: MutableLiveData<Int>,
    val translationsRepository: TranslationsRepository
) : ViewModel() {

    /** The coroutine scope of the view model, for the lambdas of this package. */
    val coroutine: CoroutineScope get() = viewModelScope

    val likesRepository: FeedRepository get() = feedRepository

    val timelineItems: LiveData<PagedList<TimelineUIListItem>> = timelineRepository.timeline(senderId)

    val isRefreshing = MutableLiveData(false)
    val isLastPage = MutableLiveData(false)
    val scrollToTop = MutableLiveData(false)

    @Suppress("PropertyName")
    val UserScrolledToTheTopFirstTime = MutableLiveData(false)

    val newItemCount: MutableLiveData<Int> get() = newTimelinePostsCounter
    val errorMessages = MutableLiveData<String>()
    val timelineUpdates = MutableLiveData<WebSocketResponse>()

    /** The live-update subscriptions of the shown items, each with its observer. */
    val subscriptions = mutableMapOf<WebSocketTopicManager.WebSocketTopicSubscription, Observer<WebSocketResponse>>()

    /** When each item was last seen on screen, sent as reached-item analytics. */
    val lastSeenTimestamps = mutableMapOf<String, Long>()

    init {
        refreshTimeline()
    }

    fun isPersonalTimeline(): Boolean = feedType == FeedType.PERSONAL_TIMELINE

    /** Loads the first page again; the spinner runs until it is back. */
    fun refreshTimeline() {
        isRefreshing.value = true
        isLastPage.value = false
        viewModelScope.launch {
            try {
                val response = timelineInteractor.getTimeline(
                    timelineSenderId = senderId,
                    offset = 0,
                    updateSender = true,
                    sender = timelineType
                )
                if (response != null && !response.isSuccessful) {
                    errorMessages.value = translationsRepository.getString(
                        com.quaranix.fruitcompany.engage.android.R.string.shared_no_permission_subtitle
                    )
                }
                newTimelinePostsCounter.value = 0
                scrollToTop.value = true
            } finally {
                isRefreshing.value = false
            }
        }
    }

    /** Loads the next page when the list reached its end. */
    fun loadMore() {
        viewModelScope.launch { LoadMoreTimelineItemsLambda(this@TimelineViewModel)() }
    }

    fun toggleLike(item: TimelineUIListItem) {
        viewModelScope.launch {
            ToggleLikeContinuation(item, this@TimelineViewModel).invoke()
            refreshLikeCount(item)
        }
    }

    fun toggleSubscription(item: TimelineUIListItem) {
        viewModelScope.launch { ToggleSubscriptionContinuation(this@TimelineViewModel, item.timelineItem).invoke() }
    }

    fun markAsRead(item: TimelineUIListItem) {
        viewModelScope.launch { ReadTimelineItemLambda(this@TimelineViewModel, item)() }
    }

    fun subscribeForTimelineUpdates(item: TimelineUIListItem) {
        subscribeForNewItems()
        viewModelScope.launch { SubscribeForLikesLambda(item, this@TimelineViewModel)() }
    }

    /** The user topics of new and shared items (no selector: TopicMessageFilter matches them by destination). */
    private var newItemUpdates: io.reactivex.disposables.Disposable? = null

    /** Subscribes the new-item topics once the live-update service is bound; their events go where the items' do. */
    fun subscribeForNewItems() {
        if (newItemUpdates != null) return
        val service = webSocketSubscriptionManager.webSocketServiceStarter.service as? WebSocketService ?: return
        newItemUpdates = io.reactivex.Flowable.merge(
            service.client.topic(WebSocketService.Topic.TimelineItemCreated.path, null),
            service.client.topic(WebSocketService.Topic.TimelineItemShared.path, null)
        ).map(service::parseMessage).subscribe({ viewModelScope.launch { updateTimelineLikesIfApplies(it) } }, viewModelErrorHandler::handle)
    }

    /** A like of [senderId] on item [targetId] reached the server; [count] is its new like count. */
    fun updateLike(targetId: String, senderId: String, count: Int, created: Long?) {
        viewModelScope.launch {
            val liked = this@TimelineViewModel.sharedPrefsStorage.getUserId() == senderId
            UpdateLikeContinuation(this@TimelineViewModel, targetId, senderId, liked, count).invoke()
        }
    }

    fun updateTimelineData(itemId: String, data: TimelineData?) {
        if (data == null) return
        viewModelScope.launch { UpdateTimelineDataContinuation(this@TimelineViewModel, itemId, data).invoke() }
    }

    fun reportItem(itemId: Any) {
        viewModelScope.launch { ReportedItemUpdateContinuation(this@TimelineViewModel, idOf(itemId))() }
    }

    fun removeItem(itemId: Any) {
        timelineRepository.deleteTimelineItem(idOf(itemId))
    }

    /** A live update of a shown item: new items raise the counter, the others go to the list. */
    suspend fun updateTimelineLikesIfApplies(response: WebSocketResponse) {
        TimelineItemCreatedLambda(response, this).invoke()
    }

    /** Remembers that the item was on screen now. */
    fun onItemSeen(item: TimelineUIListItem) {
        lastSeenTimestamps[item.timelineItem.id] = System.currentTimeMillis()
    }

    private suspend fun refreshLikeCount(item: TimelineUIListItem) {
        val count: LikeCountResponse? = feedRepository.fetchLikeCount(
            item.timelineItem.targetType, item.timelineItem.realTargetId,
            mapOf("userId" to sharedPrefsStorage.getUserId())
        )
        if (count != null) timelineRepository.cache.setLikes(item.timelineItem.id, count)
    }

    private fun idOf(item: Any): String = when (item) {
        is String -> item
        is TimelineUIListItem -> item.timelineItem.id
        is app.model.TimelineItem -> item.id
        else -> item.toString()
    }

    override fun onCleared() {
        super.onCleared()
        subscriptions.forEach { (subscription, observer) ->
            webSocketSubscriptionManager.observeTopic(subscription).removeObserver(observer)
        }
        subscriptions.clear()
        newItemUpdates?.dispose()
    }
}
