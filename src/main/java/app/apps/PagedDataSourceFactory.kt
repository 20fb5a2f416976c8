/*
 * Creates a new PageRepository.PageSearchDataSource with the same query, filters and error handler
 * each time paging asks for a source, and posts each new source to sourceLiveData.
 */
package app.apps

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.config.ErrorStateHandler
import search.SearchableItem

class PagedDataSourceFactory(
    private val query: String,
    private val repository: PageRepository,
    private val filters: List<String>?,
    private val options: ErrorStateHandler
) : DataSource.Factory<Int, SearchableItem>() {

    private val sourceLiveData: MutableLiveData<PageRepository.PageSearchDataSource> = MutableLiveData()

    override fun create(): DataSource<Int, SearchableItem> {
        val pageSearchDataSource = PageRepository.PageSearchDataSource(query, repository, filters, options)
        sourceLiveData.postValue(pageSearchDataSource)
        return pageSearchDataSource
    }
}
