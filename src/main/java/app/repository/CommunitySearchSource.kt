package app.repository

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import app.config.ErrorStateHandler
import app.util.AppExtensionsKt
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import kotlinx.coroutines.runBlocking
import search.CommunityResult
import search.SearchableItem

/**
 * Pages communities whose name contains [term] (in any of the categories [filters], all when empty);
 * a failed page is handed to [errorHandler] and delivers no result.
 */
class CommunitySearchSource(
    private val term: String,
    private val repository: CommunityRepository,
    private val filters: List<String>?,
    private val errorHandler: ErrorStateHandler
) : DataSource.Factory<Int, SearchableItem>() {

    override fun create(): DataSource<Int, SearchableItem> = object : PageKeyedDataSource<Int, SearchableItem>() {
        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, SearchableItem>) {
            try {
                var key = 0
                var page = fetch(key)
                while (page?.isEmpty() == true) page = fetch(++key)
                callback.onResult(page.orEmpty(), null, key + 1)
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, SearchableItem>) {
            try {
                var key = params.key
                var page = fetch(key)
                while (page?.isEmpty() == true) page = fetch(++key)
                callback.onResult(page.orEmpty(), if (page == null) null else key + 1)
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }

        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, SearchableItem>) = Unit
    }

    /**
     * The search's rows of server page [page]: each matching community as a search result; null past the last page.
     * The load methods skip pages without a match, as an empty page would end the paging.
     */
    private fun fetch(page: Int): List<SearchableItem>? = runBlocking {
        val response = repository.coyoApiInterface.getCommunities("", page, PAGE_SIZE, filters?.ifEmpty { null })
        if (!response.isSuccessful) throw UnsuccessfulRequestException
        response.body()?.content?.ifEmpty { null }?.map { AppExtensionsKt.toCommunity(it) }
            ?.filter { it.displayName?.contains(term, ignoreCase = true) == true }?.map { SearchableItem(CommunityResult(it)) }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
