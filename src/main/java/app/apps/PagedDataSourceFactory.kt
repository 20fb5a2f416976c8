package app.apps

import androidx.lifecycle.g0_2
import app.config.ErrorStateHandler
import search.SearchableItem

class PagedDataSourceFactory(
    private val query: String,
    private val repository: PageRepository,
    private val filters: List<String>,
    private val options: ErrorStateHandler
) : a1.f_2.a_2<Int, SearchableItem>() {

    private val sourceLiveData: g0_2<PageRepository.PageSearchDataSource> = g0_2()

    /**
     * Every call builds a new data source from the same query, filters and options, and hands it
     * to sourceLiveData before returning it.
     */
    override fun a(): a1.f_2<Int, SearchableItem> {
        val pageSearchDataSource = PageRepository.PageSearchDataSource(query, repository, filters, options)
        sourceLiveData.j(pageSearchDataSource)
        return pageSearchDataSource
    }
}
