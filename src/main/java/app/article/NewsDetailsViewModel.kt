package app.article

import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.FeatureManager
import app.apps.CommentableRepository
import app.apps.PageRepository
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.model.ArticleData
import app.persistence.dao.ContactDao
import app.persistence.dao.LikeCountDao
import app.repository.AnalyticsEventRepository
import app.repository.FeedRepository
import app.repository.Resource
import app.repository.TranslationsRepository
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * State of the article details screen: the shown article, its like count and subscription, and the
 * errors to toast. The article body is rendered into the screen's WebView.
 */
class NewsDetailsViewModel(
    val commentableRepository: CommentableRepository,
    val analyticsRepository: AnalyticsEventRepository,
    val pageRepository: PageRepository,
    val newsCommentEntity: Any?,
    val featureManager: FeatureManager,
    val errorStateHandler: ErrorStateHandler,
    val contactDao: ContactDao,
    val appPreferences: AppPreferences,
    val apiDispatcher: CoroutineContext,
    val feedRepository: FeedRepository,
    val commentsInteractor: Any?,
    val likeCountDao: LikeCountDao,
    val commentsRepository: Any?,
    val appRepository: app.apps.AppsRepository?,
    @JvmField val communityRepository: app.repository.CommunityRepository?,
    val translationsRepository: TranslationsRepository,
    val newsFeed: app.apps.NewsFeedViewModel? = null
) : ViewModel(), CoroutineScope {

    /** The parts of an article the WebView shows. */
    data class ArticleViewParams(val content: String?, val title: String?, val id: String, val url: String? = null)

    /** Error messages to toast; [handle] reports an error and posts its message. */
    class ErrorEvent(private val errorStateHandler: ErrorStateHandler) : MutableLiveData<String>() {
        fun handle(e: Throwable) {
            errorStateHandler.handle(e)
            postValue(e.message ?: e.toString())
        }
    }

    val articleLiveData = MutableLiveData<Resource<ArticleData>>()
    val articleResource: LiveData<Resource<ArticleData>> get() = articleLiveData
    val articleSource: LiveData<Resource<ArticleData>> get() = articleLiveData
    val analytics: AnalyticsEventRepository get() = analyticsRepository

    val likeCount = MutableLiveData<LikeCountResponse?>()
    val subscribed = MutableLiveData<Boolean>()
    val errorEvent = ErrorEvent(errorStateHandler)

    /** The community the article belongs to, as a sender (stored, then loaded); set by [ArticleLiveDataMapper]. */
    @JvmField val communitySender = androidx.lifecycle.MediatorLiveData<app.model.Sender>()
    /** The article's author, as a sender. */
    @JvmField val articleSender = MutableLiveData<app.model.Sender>()
    @JvmField val senderRepository: app.apps.SenderRepository? = communityRepository?.let { app.apps.SenderRepository(it.communityDao) }
    @JvmField val articleRepository = ArticleRepository(newsFeed?.newsDao ?: app.apps.NewsFeedViewModel.NewsStore())
    @JvmField val structuredDataRepository = articleRepository
    @JvmField val appsRepository: app.apps.AppsRepository? = appRepository

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    /** Shows [article] at once, then tracks the visit and reads its like count from the server. */
    fun loadNews(article: ArticleData) {
        articleLiveData.value = Resource.SuccessResult(article)
        likeCount.value = article.likeCountResponse
        subscribed.value = article.subscribedForNotifications
        launch {
            withContext(apiDispatcher) { trackReachedBlogArticle() }
            refreshLikeCount(TargetTypeEnum.BLOG_ARTICLE, article.id, article.senderId ?: "")
        }
    }

    /** Renders the article body as a page of the app's domain, so relative links and images resolve. */
    fun loadIntoWebView(params: ArticleViewParams, webView: WebView, ignoreCachedCopy: Boolean) {
        val html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body>" +
            "<h1>" + (params.title ?: "") + "</h1>" + (params.content ?: "") + "</body></html>"
        webView.loadDataWithBaseURL("https://" + appPreferences.getDomain() + "/", html, "text/html", "utf-8", null)
    }

    /** Likes or unlikes the shown article and shows the count the server answers with. */
    fun toggleLike() {
        val article = articleLiveData.value?.data ?: return
        val liked = likeCount.value?.likedBySender == true
        launch {
            val count = try {
                if (liked) feedRepository.unlike(TargetTypeEnum.BLOG_ARTICLE, article.id)
                else feedRepository.like(TargetTypeEnum.BLOG_ARTICLE, article.id)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                errorEvent.handle(e)
                null
            }
            if (count != null) likeCount.postValue(count)
        }
    }

    /** Subscribes to or unsubscribes from the shown article's notifications. */
    fun toggleSubscription() {
        val article = articleLiveData.value?.data ?: return
        val wasSubscribed = subscribed.value ?: article.subscribedForNotifications
        launch {
            commentableRepository.toggleSubscription(article.copy(subscribedForNotifications = wasSubscribed))
            subscribed.postValue(!wasSubscribed)
        }
    }

    fun subscribeToLikes(type: TargetTypeEnum, articleId: String, userId: String) {
        launch { refreshLikeCount(type, articleId, userId) }
    }

    suspend fun refreshLikeCount(type: TargetTypeEnum, articleId: String, senderId: String) {
        try {
            val count = withContext(apiDispatcher) {
                feedRepository.fetchLikeCount(type, articleId, mapOf("userId" to appPreferences.getUserId()))
            }
            if (count != null) likeCount.postValue(count)
        } catch (e: Exception) {
            errorEvent.handle(e)
        }
    }
}
