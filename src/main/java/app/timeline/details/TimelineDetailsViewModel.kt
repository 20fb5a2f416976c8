package app.timeline.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.FeatureManager
import app.apps.CommentsInteractor
import app.apps.TimelineInteractor
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.model.Contact
import app.model.TimelineItem
import app.repository.AnalyticsEventRepository
import app.repository.FeedRepository
import app.repository.TranslationsRepository
import app.sync.WebSocketTopicManager
import app.sync2.NetworkMonitor
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * State of the timeline item details screen: the item (loaded from the server into the timeline
 * store), its like and comment counts (the like count is polled every minute), its subscription,
 * and the targets of the shared event, page or community it opens.
 */
class TimelineDetailsViewModel(
    val timelineInteractor: TimelineInteractor,
    val appPreferences: AppPreferences,
    val errorStateHandler: ErrorStateHandler,
    val apiDispatcher: CoroutineContext,
    val featureManager: FeatureManager,
    val commentsInteractor: CommentsInteractor,
    val feedRepository: FeedRepository,
    val contactRepository: app.sync2.ContactRepository,
    val analyticsEventRepository: AnalyticsEventRepository,
    val networkMonitor: NetworkMonitor,
    val webSocketTopicManager: WebSocketTopicManager,
    val translationsRepository: TranslationsRepository
) : ViewModel(), CoroutineScope {

    /** The shown item with the contacts its text mentions. */
    data class TimelineDetailsState(
        val timeLineItemWrapper: TimelineItem.Wrapper?,
        val contacts: List<Contact>?
    ) {
        val item: TimelineItem? get() = timeLineItemWrapper?.item
        val itemData: TimelineItem.Wrapper? get() = timeLineItemWrapper
        val linkData: List<com.quaranix.messenger.android.io.model.LinkPreviewResponse>? get() = item?.linkPreviews
    }

    override val coroutineContext: CoroutineContext get() = viewModelScope.coroutineContext

    val errorHandler: ErrorStateHandler get() = errorStateHandler
    val sharedPrefs: AppPreferences get() = appPreferences
    val appSettings: AppPreferences get() = appPreferences
    val interactor: TimelineInteractor get() = timelineInteractor
    val analyticsRepository: AnalyticsEventRepository get() = analyticsEventRepository

    val itemIdState = MutableLiveData<String>()
    val timelineItemWrapperLiveData = MutableLiveData<TimelineItem.Wrapper?>()
    val timelineItemState = MutableLiveData<TimelineDetailsState>()
    val itemData = MutableLiveData<TimelineItem?>()
    val likesData = MutableLiveData<LikeCountResponse?>()
    val commentsData = MutableLiveData<Int?>()
    val likeCountData = MutableLiveData<Int?>()
    val commentCountData = MutableLiveData<Int?>()
    val subscriptionData = MutableLiveData<Boolean>()
    val titleData = MutableLiveData<String>()
    val errorData = MutableLiveData<String>()
    /** The author a failed profile opening was for. */
    val senderState = MutableLiveData<app.model.Sender>()
    val communityData = MutableLiveData<String>()
    /** The server's answers whether the user may see the shared page, article or event (the screen opens it, else shows [errorData]). */
    @JvmField val canViewPage = MutableLiveData<Boolean>()
    @JvmField val canViewArticle = MutableLiveData<Boolean>()
    @JvmField val canViewEvent = MutableLiveData<Boolean>()

    /** Live-update subscriptions of the shown item, each with its observer. */
    val observers = mutableMapOf<WebSocketTopicManager.WebSocketTopicSubscription, Observer<Any?>>()

    /** Live events of the shown item's topic (likes, comments, a report). */
    val updates = MutableLiveData<com.quaranix.messenger.android.io.model.receive.WebSocketResponse>()

    /** The shown item was reported: it is stored flagged as reported and shown again. */
    suspend fun handleReportedItem(itemId: String) {
        updateReportedTimelineItem(itemId)
        reload()
    }

    private var pollingJob: Job? = null

    /** Loads the item from the server and shows it; then polls its like count. */
    suspend fun loadTimelineDetails(itemId: String) {
        TimelineDetailsLoadJob(this, itemId).run()
        val wrapper = networkMonitor.fetchTimelineItem(itemId)
        if (wrapper == null) {
            errorData.value = translationsRepository.getString(com.quaranix.fruitcompany.engage.android.R.string.shared_no_permission_subtitle)
            return
        }
        show(wrapper)
        SubscribeTimelineUpdatesAction(wrapper.item, this)()
        pollingJob?.cancel()
        pollingJob = launch {
            LikeCountPollingJob(this@TimelineDetailsViewModel, wrapper.item.targetType, wrapper.item.realTargetId,
                "userId", appPreferences.getUserId()).run()
        }
    }

    private fun show(wrapper: TimelineItem.Wrapper) {
        val item = wrapper.item
        timelineItemWrapperLiveData.value = wrapper
        timelineItemState.value = TimelineDetailsState(wrapper, null)
        itemData.value = item
        likesData.value = item.likeCountResponse
        likeCountData.value = item.likeCountResponse?.count ?: 0
        commentsData.value = item.commentCount
        commentCountData.value = item.commentCount
        subscriptionData.value = item.isSubscribed
        titleData.value = item.author?.displayName ?: ""
    }

    private suspend fun reload() {
        val id = itemIdState.value ?: return
        networkMonitor.fetchTimelineItem(id)?.let { show(it) }
    }

    /** Likes the item, or unlikes it when the user already likes it. */
    fun toggleLikeState() {
        val item = itemData.value ?: return
        val liked = likesData.value?.likedBySender == true
        launch {
            LikeDislikeItemJob(!liked, this@TimelineDetailsViewModel, item.targetType, item.realTargetId, null, item.id).run()
            feedRepository.fetchLikeCount(item.targetType, item.realTargetId, mapOf("userId" to appPreferences.getUserId()))
                ?.let { networkMonitor.cache.setLikes(item.id, it) }
            reload()
        }
    }

    fun toggleSettingsSubscriptionState() {
        val item = itemData.value ?: return
        launch {
            ToggleSubscriptionAction(this@TimelineDetailsViewModel, item)()
            reload()
        }
    }

    suspend fun updateLikeCount(likeCount: Int) {
        likeCountData.value = likeCount
    }

    suspend fun updateCommentCount(commentCount: Int) {
        UpdateCommentCountAction(this, commentCount)()
        commentCountData.value = commentCount
    }

    suspend fun readTimelineItem(item: TimelineItem) {
        timelineInteractor.readTimelineItem(item.id)
    }

    suspend fun readShareTimelineItem(item: TimelineItem) {
        ReadShareTimelineItemJob(item, this).run()
    }

    /** Stores the view for the analytics upload (a database write: off the main thread). */
    suspend fun saveTrackedTimelineItem(itemId: String) = kotlinx.coroutines.withContext(apiDispatcher) {
        SaveTrackedTimelineItemAction(this@TimelineDetailsViewModel, itemId)()
    }

    /**
     * Opens the shared event, page or community: the server is asked whether the user may see the
     * event or page (the answer goes to [canViewEvent] / [canViewPage]); a community's id is published.
     */
    fun openItem(id: String, type: TimelineItemType) {
        val api = timelineInteractor.coyoApiInterface
        when (type) {
            TimelineItemType.EVENT -> checkAccess(canViewEvent) { api.getEvent(id) }
            TimelineItemType.PAGE -> checkAccess(canViewPage) { api.getPage(id) }
            TimelineItemType.COMMUNITY -> communityData.value = id
            else -> Unit
        }
    }

    /** Opens the blog or wiki article [item] shares: the server is asked whether the user may see it ([canViewArticle]). */
    fun openArticle(item: TimelineItem) {
        val params = item.data?.articlePage?.articleTarget?.params ?: return
        checkAccess(canViewArticle) {
            timelineInteractor.coyoApiInterface.getArticleDetails(item.itemType.name.lowercase(java.util.Locale.US),
                params.senderId, params.appId, params.articleId, "*")
        }
    }

    /** Publishes to [answer] whether [request] succeeds; a refusal (or no answer) is also the no-permission error. */
    private fun checkAccess(answer: MutableLiveData<Boolean>, request: suspend () -> retrofit2.Response<*>) {
        launch {
            val allowed = try { request().isSuccessful } catch (e: java.io.IOException) { false }
            if (!allowed) errorData.value = translationsRepository.getString(com.quaranix.fruitcompany.engage.android.R.string.shared_no_permission_subtitle)
            answer.value = allowed
        }
    }

    /** Deletes the item (the more-options sheet's delete); the screen shows the error if it fails. */
    fun handleMoreOption(itemId: String) {
        launch {
            val response = timelineInteractor.deletePost(itemId)
            if (response?.isSuccessful == true) itemIdState.value = null
            else errorData.value = translationsRepository.getString(com.quaranix.fruitcompany.engage.android.R.string.shared_no_permission_subtitle)
        }
    }

    /** The news list is the home feed the item came from: the screen closes. */
    fun navigateToNewsList() {
        itemIdState.value = null
    }

    override fun onCleared() {
        super.onCleared()
        pollingJob?.cancel()
        observers.forEach { (subscription, observer) ->
            @Suppress("UNCHECKED_CAST")
            webSocketTopicManager.observeTopic(subscription).removeObserver(observer as Observer<Any?>)
        }
        observers.clear()
    }
}
