/*
 * Loads pages from the server, joins each with the current user's subscriptions, and stores them
 * in the local page table that callers then observe. getPage emits loading states and then follows
 * the stored row. getPagesWithSubscription fetches one feed page and writes it through pageDao.
 * toggleSubscription calls the server before changing the stored subscribed flag and count.
 * PageSearchDataSource runs paged search with blocking calls through this repository's API
 * interface and user id, sized by searchPagesConfig.
 */
package app.apps

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import kotlin.coroutines.CoroutineContext
import app.data.AppPreferences
import app.config.ErrorStateHandler
import app.persistence.dao.AppDao
import app.persistence.dao.PageDao
import app.repository.Resource
import app.sync.getBodyLogged
import app.async.appendListParam
import app.model.PageWithSubscription
import search.SearchableItem

class PageRepository(
    internal val coyoApiInterface: CoyoApiInterface,
    private val sharedPrefsStorage: AppPreferences,
    private val errorHandler: ErrorStateHandler,
    private val pageDao: PageDao,
    private val appsDao: AppDao,
    private val coroutineCtx: CoroutineContext,
) {
    // Emits the cached page first, then keeps emitting the stored page after a network refresh.
    fun getPage(pageId: String) = flow {
        // The first Loading result carries null, so collectors can show progress before the
        // database read returns.
        emit(Resource.LoadingResult<Page?>(null))

        // first() takes one snapshot of the stored row; later changes are seen only through the
        // observation started after the response.
        val cachedPage = pageDao.observePage(pageId).first()

        emit(Resource.LoadingResult(cachedPage))

        // fetchPageResponses emits a single response, so this block runs once; flowOn moves only
        // the network call onto coroutineCtx.
        fetchPageResponses(pageId).flowOn(coroutineCtx).collect { response ->
            if (response.isSuccessful) {
                // The single-item flows just run their block once; if the body is null, nothing is
                // emitted after the cached Loading result.
                flow { emit(response) }.collect {
                    response.body()?.let { PageResponse ->
                        flow { emit(PageResponse) }.collect {
                            val flow = pageDao.observePage(pageId)
                            // Success results follow every later change to the stored row, such as
                            // a subscription toggle, for as long as the collector stays.
                            emitAll(flow.map<Page?, Resource<Page?>> { Resource.SuccessResult(it) })
                        }
                    }
                }
            } else {
                val message = response.message()

                // After reporting, the error results carry the server message together with each
                // stored value, so cached data can still be shown.
                errorHandler.handle(UnsuccessfulRequestException)

                val flow = pageDao.observePage(pageId)
                emitAll(flow.map<Page?, Resource<Page?>> { Resource.ErrorResult(RuntimeException(message), it) })
            }
        }
    }

    /**
     * Wrapping the suspend call in a flow lets getPage move it onto coroutineCtx with flowOn.
     */
    private fun fetchPageResponses(
        pageId: String
    ) = flow { emit(coyoApiInterface.getPage(pageId)) }

    suspend fun getPagesWithSubscription(
        page: Int,
        pageSize: Int
    ): List<Page> {
        try {
            val pageResponse = coyoApiInterface.getPageFeed(
                null,
                page,
                pageSize,
                "*"
            )

            // Subscriptions for all listed pages are requested with a single comma-separated id list.
            val ids = pageResponse.body()?.content?.joinToString(",") { it.id }

            // A null id list, when the feed body or its content is missing, skips the subscription
            // request and gives an empty subscription map.
            val subscriptionResponse = if (ids != null) {
                coyoApiInterface.getSubscriptions(sharedPrefsStorage.getUserId(), listOf(ids))
            } else null


            // Keyed by senderId, so a page counts as subscribed when a subscription's senderId
            // equals its id; for pages A and B with one subscription from A that has autoSubscribe
            // true, A maps to subscribed with push on and B to neither.
            val subscriptions = subscriptionResponse?.body()?.associateBy { it.senderId } ?: emptyMap()
            val pages = pageResponse.getBodyLogged()?.content.orEmpty().map { page ->
                val subscription = subscriptions[page.id]

                PageWithSubscription(
                    pageResponse =  page,
                    isSubscribed = subscription != null,
                    pushNotifications = subscription?.autoSubscribe ?: false
                ).toPage()
            }

            // Rows are stored before returning, so observers of pageDao see the fetched page.
            pageDao.insertAll(pages)

            return pages

        } catch (exception: Exception) {
            // Any failure, from the network or the database, is reported and the method falls
            // through to an empty list; nothing is inserted if the failure came before insertAll.
            errorHandler.handle(exception)
        }

        return emptyList()
    }

    /** The server features switched on for this user, as the last feature refresh stored them. */
    fun availableFeatures(): Set<String> = sharedPrefsStorage.getEnabledFeatures()

    /**
     * Returns whether the server accepted the change; pages with autoSubscribe are left alone and
     * report false without a request.
     */
    suspend fun toggleSubscription(page: Page): Boolean = when {
        page.autoSubscribe -> false
        page.subscribed -> unsubscribe(page)
        else -> subscribe(page)
    }

    private suspend fun subscribe(
        page: Page
    ): Boolean {
        val subscribeResponse = coyoApiInterface.addSubscription(sharedPrefsStorage.getUserId(),
            Subscription(
                senderId = page.id,
                recipientId = page.id,
                type = "page"
            )
        )

        // The stored count is raised from the passed page's snapshot, so a null count becomes 1;
        // on failure the row is untouched.
        return subscribeResponse.isSuccessful.also { success ->
            if(success) {
                pageDao.updateSubscription(
                    page.id,
                    true,
                    ((page.userSubscriptionsCount)?: 0L) + 1
                )
            }
        }
    }

    private suspend fun unsubscribe(
        page: Page
    ): Boolean {
        val deleteSubscriptionResponse = coyoApiInterface
            .unsubscribeFromTarget(sharedPrefsStorage.getUserId(), page.id)

        // Mirrors subscribe: a count of 5 becomes 4, and a null count is treated as 0 before
        // subtracting.
        return deleteSubscriptionResponse.isSuccessful.also { success ->
            if(success) {
                pageDao.updateSubscription(
                    page.id,
                    false,
                    ((page.userSubscriptionsCount)?: 0L) - 1
                )
            }
        }
    }

    /**
     * Pages are numbered from 0; each load fetches one search page and its subscriptions with
     * blocking calls.
     */
    class PageSearchDataSource(private val searchTerm: String,
                               private val pageRepository: PageRepository,
                               private val categories: List<String>?,
                               private val errorHandler: ErrorStateHandler
    ): PageKeyedDataSource<Int, SearchableItem>() {

        override fun loadInitial(
            params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, SearchableItem>
        ) {
            try {
                // Keys are previous 0 and next 1, so the first loadAfter fetches page 1.
                callback.onResult(
                    fetchSearchPage(0, searchTerm, categories),
                    0,
                    1
                )
            } catch (e: Exception) {
                // Errors go to errorHandler instead of propagating to the paging library.
                errorHandler.handle(e)
            }
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, SearchableItem>) {
            try {
                val page = params.key

                // The next key is page + 1; for example, key 3 loads page 3 and schedules page 4.
                callback.onResult(
                    fetchSearchPage(page, searchTerm, categories),
                    page + 1
                )
            } catch (e: Exception) {
               errorHandler.handle(e)
            }
        }

        /**
         * Only appending is supported; nothing is loaded before the first page.
         */
        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, SearchableItem>) = Unit

        private fun fetchSearchPage(
            page: Int,
            searchTerm: String,
            categories: List<String>?
        ): List<SearchableItem> {

            // Always asks for 10 items, matching the config page size, whatever size the paging
            // params request.
            val pageResponse = pageRepository.coyoApiInterface.getPageFeed(
                page,
                null,
                categories, // one "categories" parameter per id
                10,
                "displayName,description",
                searchTerm
            ).execute()


            val ids = pageResponse.body()?.content?.joinToString(",") { it.id }

            // Same subscription lookup as getPagesWithSubscription, but blocking via execute().
            val subscriptionResponse = if (ids != null) {
                pageRepository.coyoApiInterface.getSubscriptionsSynchronously(
                    pageRepository.sharedPrefsStorage.getUserId(),
                    listOf(ids)
                ).execute()
            } else null


            val subscriptions = subscriptionResponse?.body()?.associateBy { it.senderId } ?: emptyMap()


            // A missing body or content yields an empty list; each item becomes a SearchableItem
            // with its subscription flags.
            return pageResponse.getBodyLogged()?.content?.map { item ->

                val subscription = subscriptions[item.id]

                SearchableItem(
                    PageWithSubscription(
                        pageResponse = item,
                        isSubscribed = subscription != null,
                        pushNotifications = subscription?.autoSubscribe ?: false
                    ).toPage()
                )
            }.orEmpty()
        }
    }

    companion object {
        /**
         * Page size 10 matches fetchSearchPage's fixed request, and prefetch 10 triggers the next
         * load within the last 10 items; the initial hint of 30 is three pages, though loadInitial
         * fetches one.
         */
        val searchPagesConfig = PagedList.Config.Builder()
            .setEnablePlaceholders(true)
            .setPrefetchDistance(10)
            .setInitialLoadSizeHint(10 * 3)
            .setPageSize(10)
            .build()
    }
}
