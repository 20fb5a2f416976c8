/*
 * Backs a paged news feed read from the local news store: a LivePagedListBuilder pages rows from
 * the DAO, its boundary callback fetches the next 12 posts from the server whenever the last row
 * is reached, and refreshNewsFeed wipes the stored rows and refetches from offset 0. Coroutines
 * run on the injected context plus a job that onCleared cancels and replaces. The loading flag
 * drives both the refresh indicator and loadState, and the page fields are filled by
 * OpenNewsPageDetailContinuation.
 */
package app.article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.analytics.BaseViewModel
import app.apps.NewsFeedViewModel
import app.apps.PageRepository
import app.config.ErrorStateHandler
import app.data.NewsItem
import app.repository.FeedRepository
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class NewsViewModel(
    private val newsRepository: NewsFeedViewModel,
    val pageRepository: PageRepository,
    val errorHandler: ErrorStateHandler,
    private val coroutineCtx: CoroutineContext,
    likesRepository: FeedRepository,
    private val appFeed: Boolean,
    private val senderId: String,
    private val appId: String,
    private val senderType: String,
    private val senderFilter: String,
    translationsRepository: TranslationsRepository
) :
    BaseViewModel(translationsRepository), CoroutineScope {

    private var job = Job()
    private val disposables: CompositeDisposable = CompositeDisposable()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val newsList: LiveData<PagedList<NewsItem>>
    val searchQuery: MutableLiveData<String> = MutableLiveData()
    val pageId: MutableLiveData<String> = MutableLiveData()
    val pageTitle: MutableLiveData<String> = MutableLiveData()
    val isPublic: MutableLiveData<Boolean> = MutableLiveData()
    val emptyMessage = translate(R.string.shared_no_permission_subtitle)
    /**
     * Id of the page whose details are being fetched; a response for any other id is dropped.
     */
    var pendingPageId: String? = null

    /** The pull-to-refresh indicator: on while a load of the feed runs. */
    @JvmField val refreshing: MutableLiveData<Boolean> = loading
    @JvmField val errorMessage: MutableLiveData<String> = MutableLiveData()
    /** Loading, empty or a list: from the loading flag and the paged list's size (sources added below, once the list exists). */
    @JvmField val loadState = androidx.lifecycle.MediatorLiveData<app.list.ListState>()

    fun refresh() = refreshNewsFeed()

    init {
        // appFeed picks either the rows of one app (appId) or every news post; both branches map
        // each row into a NewsItem.
        val newsDataSourceFactory = if (appFeed) {
            newsRepository.newsDao.getNewsPerApp(appId).map {
                NewsItem(
                    it
                )
            }
        } else {
            newsRepository.newsDao.getNews().map {
                NewsItem(
                    it
                )
            }
        }
        // The first load asks for 36 rows, three pages of 12, and the next page loads once the
        // list is within 12 items of its end.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(36)
            .setPrefetchDistance(12)
            .setPageSize(12)
            .build()

        newsList = LivePagedListBuilder<Int, NewsItem>(
            newsDataSourceFactory,
            config
        ).setBoundaryCallback(object : PagedList.BoundaryCallback<NewsItem>() { // loads more news posts into the DB when the end of the list is reached
            override fun onItemAtEndLoaded(itemAtEnd: NewsItem) {
                // load more posts into DB
                launch { loadNews(newsRepository.newsDao.count(appFeed, appId)) }
            }
        }).build()
        searchQuery.value = ""
    }

    init {
        fun update() {
            // Loading wins over content: a refresh running over 30 shown items still reports
            // LOADING, and a null list counts as EMPTY.
            loadState.value = when {
                loading.value == true -> app.list.ListState.LOADING
                newsList.value.isNullOrEmpty() -> app.list.ListState.EMPTY
                else -> app.list.ListState.FILLED
            }
        }
        loadState.addSource(loading) { update() }
        loadState.addSource(newsList) { update() }
    }

    override fun onCleared() {
        job.cancel()
        // A fresh job keeps coroutineContext usable for launches made after clearing.
        job = Job()
        disposables.clear()
    }

    suspend fun loadNews(offset: Int) {
        newsRepository.fetchNews(
            appFeed,
            senderId,
            appId,
            12,
            offset,
            senderType,
            senderFilter
        )
    }

    fun refreshNewsFeed() {
        loading.postValue(true)
        launch {
            // Stored rows are dropped before the first page is fetched, so the paged list rebuilds
            // from offset 0 instead of keeping old posts.
            if (!appFeed) newsRepository.newsDao.clearNews() else newsRepository.newsDao.clearNewsForApp(
                appId
            )
            loadNews(0)
            loading.postValue(false)
        }
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job
}
