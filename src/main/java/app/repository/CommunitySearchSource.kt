package app.repository

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import app.config.ErrorStateHandler
import app.util.AppExtensionsKt
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import kotlinx.coroutines.runBlocking

/**
 * Pages communities whose name contains [term] (in any of the categories [filters], all when empty);
 * a failed page is handed to [errorHandler] and delivers no result.
 */
class CommunitySearchSource(
    private val term: String,
    private val repository: CommunityRepository,
    private val filters: List<String>?,
    private val errorHandler: ErrorStateHandler
) : DataSource.Factory<Int, Community>() {

    override fun create(): DataSource<Int, Community> = object : PageKeyedDataSource<Int, Community>() {
        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Community>) {
            try {
                callback.onResult(fetch(0), null, 1)
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Community>) {
            try {
                val page = fetch(params.key)
                callback.onResult(page, if (page.isEmpty()) null else params.key + 1)
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }

        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Community>) = Unit
    }

    private fun fetch(page: Int): List<Community> = runBlocking {
        val response = repository.coyoApiInterface.getCommunities("", page, PAGE_SIZE, filters?.ifEmpty { null })
        if (!response.isSuccessful) throw UnsuccessfulRequestException
        response.body()?.content.orEmpty().map { AppExtensionsKt.toCommunity(it) }
            .filter { it.displayName?.contains(term, ignoreCase = true) == true }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
