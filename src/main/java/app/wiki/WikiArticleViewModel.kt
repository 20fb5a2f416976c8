/*
 * Holds one wiki article screen's state, tied to viewModelScope. ArticleDetailsFlow yields the
 * article as a flow of resources. That flow is turned into LiveData, which articleLiveData exposes
 * unchanged and likeCount maps to the article's like count. A separate liveData block fetches the
 * owning wiki app and reports a success, an HTTP failure or an exception as a resource.
 */
package app.wiki

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics.FeatureManager
import app.apps.AppsRepository
import app.apps.CommentableRepository
import app.apps.PageRepository
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.navigation.NewsCommentEntity
import app.repository.AnalyticsEventRepository
import app.repository.CommunityRepository
import app.repository.FeedRepository
import app.repository.Resource
import app.repository.TranslationsRepository
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlinx.coroutines.CoroutineScope
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * A wiki article screen: the article (stored copy first, then the server's; see ArticleDetailsFlow), its like
 * count, and the wiki app it belongs to (for the more-options sheet).
 */
class WikiArticleViewModel(
    val prefs: AppPreferences,
    wikiRepository: WikiAppRepository,
    val appsRepository: AppsRepository,
    val commentableRepository: CommentableRepository,
    val feedRepository: FeedRepository,
    val pageRepository: PageRepository,
    val communityRepository: CommunityRepository,
    val analyticsRepository: AnalyticsEventRepository,
    val dispatcher: CoroutineContext,
    val featureManager: FeatureManager,
    val commentEntity: NewsCommentEntity,
    wikiArticleClickedWikiId: String,
    val wikiAppId: String,
    val senderId: String,
    val coyoErrorStateHandler: ErrorStateHandler,
    val translationsRepository: TranslationsRepository
) : ViewModel(), CoroutineScope {

    /**
     * Coroutines launched on this view model share viewModelScope's context, so they are cancelled
     * when the view model is cleared.
     */
    override val coroutineContext: CoroutineContext get() = viewModelScope.coroutineContext

    val wikiAppRepository: WikiAppRepository = wikiRepository
    val wikiArticleId: String = wikiArticleClickedWikiId

    /**
     * The article id is passed twice to ArticleDetailsFlow, along with the app id and the device's
     * language tag, such as "en-US".
     */
    val articleResource: LiveData<Resource<WikiArticle>> =
        ArticleDetailsFlow(wikiRepository, wikiArticleId, wikiAppId, wikiArticleId, Locale.getDefault().toLanguageTag())
            .details()
            .asLiveData(viewModelScope.coroutineContext)

    /**
     * The same LiveData object as articleResource, exposed as a plain Java field.
     */
    @JvmField
    val articleLiveData: LiveData<Resource<WikiArticle>> = articleResource

    /** The like count of the shown article (null until an article is known). */
    val likeCount: LiveData<LikeCountResponse?> = articleResource.map { it.data?.likeCount }

    /** The wiki app, loaded once; an error result carries the failure. */
    @JvmField
    val appLiveData: LiveData<Resource<AppResponse>> = liveData(dispatcher) {
        emit(Resource.LoadingResult())
        try {
            val response = wikiRepository.api.getApp(wikiAppId, null, "*")
            val body = response.body()
            // A non-2xx response or an empty body becomes an error carrying the HTTP status
            // message. For example, a 404 gives an IOException with the server's reason text.
            emit(if (response.isSuccessful && body != null) Resource.SuccessResult(body) else Resource.ErrorResult(java.io.IOException(response.message())))
        } catch (e: Exception) {
            // A thrown failure goes to the error handler and also ends the stream with an error,
            // so observers leave the loading state.
            coyoErrorStateHandler.handle(e)
            emit(Resource.ErrorResult(e))
        }
    }
}
