/*
 * Loads the search domain's filters into the view model once, using the view model's coroutine
 * scope. The domain is mapped to a filter type and the filters are fetched. The ALL entry is added
 * first and the NA entry last, and the list is posted only when the response succeeded. Any
 * exception goes to the error handler.
 */
package search

import com.quaranix.messenger.android.feature.search.SearchDomain
import com.quaranix.messenger.android.feature.search.SearchFilterTypes
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import kotlinx.coroutines.launch

internal fun SearchViewModel.getSearchFilters() {
    launch {
        // After a list has been posted, this check skips later calls. A second call made while a
        // fetch is still running is not stopped by it.
        if (searchFilters.value == null) {
            try {
                val searchFilterType = when (searchDomain) {
                    SearchDomain.COMMUNITY -> SearchFilterTypes.COMMUNITY
                    SearchDomain.PAGE -> SearchFilterTypes.PAGE
                }
                val response = searchRepository.api.getFilters(searchFilterType.value)
                val filterTmp = (
                        response.body()
                            ?.map {
                                SearchFilter(it.id, it.created, it.modified, it.name)
                            }
                            ?.toMutableList()
                        ?: mutableListOf()
                        )
                filterTmp.add(0, SearchFilter(FilterDefaultIds.ALL.name, name = ""))
                filterTmp.add(SearchFilter(FilterDefaultIds.NA.name, name = ""))
                // If the response failed, the built list is dropped and searchFilters stays null,
                // so a later call fetches again.
                if (response.isSuccessful) searchFilters.postValue(filterTmp)
            } catch (ex: Exception) {
                errorHandler.handle(ex)
            }
        }
    }
}
