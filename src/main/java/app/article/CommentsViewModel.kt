/*
 * Runs a comments screen for one commentable item: `currentTarget` holds that item, and its real
 * target id drives LiveData chains that produce the permission flags, the comment feed and
 * websocket updates. Each time a new non-null target id appears, the feed and websocket chains
 * call `subscribeForLikes` for their own topic. That method registers one forever-observer per
 * distinct subscription of target, type, token and topic, and records it in a map. `onCleared`
 * walks the same map to detach every observer it registered, so subscriptions last only as long as
 * the view model.
 */
package app.article

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.apps.CommentableRepository
import app.apps.Commentable
import app.apps.CommentsInteractor
import app.async.ColorResolver
import app.async.ValueProvider
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.home.BaseViewModel
import app.list.ContactList
import app.observer.ObserverDispatcher
import app.persistence.dao.FileDetailsDao
import app.persistence.dao.LikeCountDao
import app.repository.FeedRepository
import app.repository.TranslationsRepository
import app.sync.FileTransferManager
import app.sync.UploadManager
import app.sync.WebSocketTopicManager
import app.sync2.CommentRepository
import app.sync2.ContactRepository
import app.sync2.NetworkMonitor
import app.sync2.UploadRepository
import app.model.ArticleData
import app.wiki.WikiAppRepository
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CommentsViewModel(errorHandler: ErrorStateHandler,
                        uniqizer: ValueProvider,
                        fileUploader: UploadManager,
                        fileTransferManager: FileTransferManager,
                        contactUtils: ColorResolver,
                        dispatcher: CoroutineContext,
                        val uiContext: CoroutineContext,
                        val webSocketSubscriptionManager: WebSocketTopicManager,
                        val sharedPrefsStorage: AppPreferences,
                        val commentsInteractor: CommentsInteractor,
                        val likesRepository: FeedRepository,
                        @JvmField val contactRepository: ContactRepository,
                        val attachmentDaoWrapper: UploadRepository,
                        val commentDaoWrapper: CommentRepository,
                        val timelineRepository: NetworkMonitor,
                        val newsDao: LikeCountDao,
                        val wikiAppRepository: WikiAppRepository,
                        val fileDetailsDao: FileDetailsDao,
                        translationsRepository: TranslationsRepository,
                        private val commentableRepository: CommentableRepository) :
    BaseViewModel(uniqizer,
        fileUploader,
        attachmentDaoWrapper,
        dispatcher,
        translationsRepository) {

    val errorHandler = errorHandler

    /** The app's like setting: likes are shown only when it is on. */
    @JvmField val featureSettings: AppPreferences = sharedPrefsStorage

    /** The item whose comments are shown, with its permissions ([CommentFlowMapper]'s source). */
    @JvmField val commentTarget = MutableLiveData<CommentableTarget>()

    /**
     * Built from the same interactor and dispatcher that this view model receives.
     */
    @JvmField val commentsLoader = app.sync.CommentsLoader(commentsInteractor, dispatcher)

    @JvmField val commentRepository: CommentRepository = commentDaoWrapper

    /** Subscribes to [topic] of the item (once per item and topic). */
    fun subscribeToTopic(targetId: String, targetType: TargetTypeEnum, subscriptionToken: String?, topic: WebSocketService.Topic) =
        subscribeForLikes(targetId, targetType, subscriptionToken, topic)

    /**
     * Starts with `ArticleData.empty()` rather than null, so the chains below see a target before
     * a real one is set.
     */
    val currentTarget = MutableLiveData<Commentable>().also {
        it.value = ArticleData.empty();
    }

    /**
     * Null only when the target is null; the switchMaps below then skip subscribing.
     */
    private val targetIds = currentTarget.map { if (it != null) it.realTargetId else null }

    /**
     * `distinctUntilChanged` keeps an equal target from repeating the wiki app lookup. Blog
     * articles allow likes, apps do not, and any other or null type gives false.
     */
    val hasLikePermission = currentTarget.distinctUntilChanged().map { commentable ->
        when (commentable?.targetType) {
            TargetTypeEnum.BLOG_ARTICLE ->
                true
            TargetTypeEnum.APP -> false
            // A wiki app allows likes only if its page was visited and it has no children: visited
            // with children gives false, visited without children gives true. The `!!` throws when
            // the repository returns no wiki app for the real id.
            TargetTypeEnum.WIKI_APP -> {
                val wikiApp =
                    wikiAppRepository.getWikiApp(commentableRepository.getRealId(commentable.targetId))!!
                wikiApp.viewOptions.isPageVisited && !wikiApp.hasChildren
            }

            else -> false
        }
    }

    /**
     * Null when there is no target, otherwise the target's own comment permission.
     */
    val hasCommentPermission = currentTarget.distinctUntilChanged().map { it?.hasCommentPermission }

    /**
     * For each new non-null target id, this subscribes to the LikesChanged topic using the current
     * target's type and websocket channel. A null id subscribes to nothing.
     */
    val webSocketResponse = targetIds.distinctUntilChanged().switchMap {
        val liveData = webSocketUpdates
        it?.let { targetId ->
            subscribeForLikes(targetId,
                currentTarget.requireValue().targetType,
                currentTarget.requireValue().webSocketChannel,
                WebSocketService.Topic.LikesChanged)
        }
        // Every target id maps to the same shared `webSocketUpdates` instance, so observers keep
        // one source across target changes.
        return@switchMap liveData
    }

    /**
     * For each new non-null target id, this subscribes to CommentsChanged and exposes that
     * target's comment feed.
     */
    val commentsData = targetIds
        .distinctUntilChanged()
        .switchMap { targetId ->
            targetId?.let {
                subscribeForLikes(it,
                    currentTarget.requireValue().targetType,
                    currentTarget.requireValue().webSocketChannel,
                    WebSocketService.Topic.CommentsChanged)
                // Each feed emission is wrapped in a `ContactList` tagged with the target id it
                // was loaded for.
                commentDaoWrapper.feed(it).map { news ->
                    val result = ContactList<CommentListItem>(news, targetId)
                    result
                }
            } ?: MutableLiveData<ContactList<CommentListItem>>()
        }

    /**
     * Shared output that `webSocketResponse` hands back for every target.
     */
    val webSocketUpdates = MutableLiveData<WebSocketResponse>()
    /**
     * Keyed by subscription identity; it both blocks duplicate subscriptions and lists the
     * observers that `onCleared` must detach.
     */
    private val subscriptions = mutableMapOf<WebSocketTopicManager.WebSocketTopicSubscription, Observer<Any?>>()

    val noPermissionSubtitle = getStringLive(R.string.shared_no_permission_subtitle)

    /**
     * Observers added with `observeForever` are not tied to any lifecycle, so each one has to be
     * removed explicitly here. The map is then emptied.
     */
    override fun onCleared() {
        super.onCleared()

        subscriptions.forEach { (subscriptionInfo, observer) ->
            webSocketSubscriptionManager
                .observeTopic(subscriptionInfo)
                .removeObserver(observer)
        }
        subscriptions.clear()
    }

    /**
     * Runs in `viewModelScope`, so a call made after the scope is cancelled does nothing. A null
     * or blank token also returns without subscribing.
     */
    fun subscribeForLikes(targetId: String,
                          targetType: TargetTypeEnum,
                          subscriptionToken: String?,
                          topic: WebSocketService.Topic) {
        viewModelScope.launch {
            if (subscriptionToken.isNullOrBlank()) return@launch

            val subscriptionId = WebSocketTopicManager.WebSocketTopicSubscription(targetId,
                targetType.value,
                subscriptionToken,
                topic)

            // A subscription equal to one already in the map is skipped, so repeated target
            // emissions subscribe only once per topic.
            if (subscriptions.containsKey(subscriptionId)) {
                return@launch
            }

            // The key was just found absent, so this always creates a new `ObserverDispatcher`
            // bound to this view model.
            val observer = subscriptions[subscriptionId] ?: ObserverDispatcher(this@CommentsViewModel)

            webSocketSubscriptionManager
                .observeTopic(subscriptionId)
                .observeForever(observer)

            // Recorded only after the observer is attached, for deduplication and for removal in
            // `onCleared`.
            subscriptions[subscriptionId] = observer
        }
    }
}
