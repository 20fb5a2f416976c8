/*
 * Decides which tabs a news feed screen shows and exposes them through appsState, with canShowApps
 * true when there are at least two. The feed type picks the source of the tabs. Channel, personal
 * timeline and flow feeds delegate to helper coroutines, blog and user feeds use the shared
 * default tab keys, and space feeds get fixed timeline and profile tabs at once. It also loads the
 * translated home, timeline and news titles.
 */
package app.article

import androidx.lifecycle.viewModelScope
import app.analytics.FeatureManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.apps.ApiServiceImpl
import app.apps.AppsRepository
import app.apps.PageRepository
import app.async.SingleLiveEvent
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.apps.AppType
import com.quaranix.messenger.android.feature.home.news.FeedType
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.repository.CommunityRepository
import app.repository.TranslationsRepository

class NewsFeedViewModel(
    val featureManager: FeatureManager,
    val dbDispatcher: CoroutineContext,
    pageRepository: PageRepository,
    communityRepository: CommunityRepository,
    val homepageRepository: ApiServiceImpl,
    val appsRepository: AppsRepository,
    val senderId: String,
    val spaceId: String?,
    val spaceSlug: String?,
    val feedType: FeedType,
    val appSection: AppType?,
    val feedSource: String?,
    val pageTitle: String?,
    val translationsRepository: TranslationsRepository
) : ViewModel(), CoroutineScope {
    companion object {
        /**
         * The companion object shares this list with every instance, so keys added in init stay
         * for all later view models. The membership checks keep a key from being added twice.
         */
        val defaultTabs = mutableListOf("timeline", "blog", "file-library")
    }

    /**
     * Read from the feature manager's preferences on each access, defaulting to false.
     */
    val isEngageCssEnabled: Boolean get() = featureManager.storage.prefs.getBoolean("engage_css_styles_enabled", false).get()
    var canShowApps = SingleLiveEvent<Boolean>()
    val appsState = SingleLiveEvent<List<AppResponse>>()
    var apps: List<AppResponse> = listOf()

    val homeTitle: String
    val timelineTitle: LiveData<String>
    val newsTitle: LiveData<String>

    init {
        val tabs = mutableListOf<AppResponse>()
        if (featureManager.isWikiEnabled() && "wiki" !in defaultTabs) {
            defaultTabs.add("wiki")
        }
        if (isEngageCssEnabled && "content" !in defaultTabs) {
            defaultTabs.add("content")
        }
        when (feedType) {
            // Launched on dbDispatcher, with the empty tabs list handed to the helper to fill.
            FeedType.CHANNEL, FeedType.PERSONAL_TIMELINE -> launch(dbDispatcher) {
                GetTabsToShowCoroutine(this@NewsFeedViewModel, tabs).getTabsToShow()
            }
            FeedType.BLOG, FeedType.USER -> launch(dbDispatcher) {
                fetchBlogShareStati(tabs)
            }
            FeedType.SPACE -> {
                tabs.add(AppResponse(key = "timeline", active = true, senderId = senderId))
                tabs.add(AppResponse(key = "user_profile", active = true, senderId = senderId))
                // Set before init ends; the two tabs make canShowApps true.
                canShowApps.value = tabs.size >= 2
                appsState.value = tabs
            }
            // Unlike the other branches, this runs on the scope's own context, not dbDispatcher.
            FeedType.FLOW -> launch {
                GetTabsToShowFlowCoroutine(this@NewsFeedViewModel, tabs).run()
            }
            else -> Unit
        }
        homeTitle = translationsRepository.getString(R.string.tab_home_title)
        timelineTitle = translationsRepository.getStringLive(R.string.timeline_title)
        newsTitle = translationsRepository.getStringLive(R.string.news_title)
    }

    /**
     * A blog or user feed shows the default tabs of that sender.
     */
    private fun fetchBlogShareStati(tabs: MutableList<AppResponse>) {
        defaultTabs.forEach { tabs.add(AppResponse(key = it, active = true, senderId = senderId)) }
        // postValue is used because this runs inside a coroutine on dbDispatcher. The three
        // starting keys already make the result true.
        canShowApps.postValue(tabs.size >= 2)
        appsState.postValue(tabs)
    }

    /**
     * Ties every launch here to viewModelScope, so those coroutines are cancelled when the view
     * model is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext
}
