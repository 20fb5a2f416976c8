/*
 * Holds the state of a page or community search: the term, the loaded filters and the selected
 * filters. The term goes through debounce(300) and is switch-mapped through ActionFunction into a
 * paged list of results, so observers see only the latest term's results. Coroutines run on the
 * injected dispatcher together with a job that is cancelled when the view model is cleared.
 */
package search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.analytics.BaseViewModel
import app.async.debounce
import app.config.ErrorStateHandler
import app.db.adapters.ActionFunction
import app.repository.SearchRepository
import app.repository.TranslationsRepository
import androidx.paging.PagedList as ContactList
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.search.SearchDomain
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class SearchViewModel(
    private val coroutineCtx: CoroutineContext,
    val searchDomain: SearchDomain,
    val searchRepository: SearchRepository,
    val errorHandler: ErrorStateHandler,
    translationsRepository: TranslationsRepository,
) : BaseViewModel(translationsRepository), CoroutineScope {
    /**
     * The context is rebuilt on every read from the dispatcher and the current job. If job were
     * reassigned, only coroutines launched after that would use the new job.
     */
    override val coroutineContext: CoroutineContext
        get() {
            return coroutineCtx + job
        }
    var job = Job()
    val searchTerm =  MutableLiveData<String>()
    val searchFilters = MutableLiveData<List<SearchFilter>>()
    val selectedFilters = MutableLiveData<MutableList<SearchFilter>>()
    var filtersResult: LiveData<ContactList<SearchableItem>>

    val noPermissionSubtitle = getStringLive(R.string.shared_no_permission_subtitle)

    init {
        searchTerm.value = ""
        selectedFilters.value = ArrayList()
        setSearchTerm("")
        // When a new debounced term arrives, switchMap stops following the previous term's
        // LiveData.
        filtersResult = Transformations.switchMap(searchTerm.debounce(300), ActionFunction(this) as androidx.arch.core.util.Function<String, LiveData<ContactList<SearchableItem>>>)
    }

    fun getSelectedFilterIds(): List<String>? {
        // For example, a selection of [ALL] gives an empty list, not null. A selection of [ALL, X]
        // gives both ids, with ALL included.
        return if (selectedFilters.value == null) null else when (selectedFilters.value?.size) {
            0 -> null
            // a single selection ignores the ALL pseudo-filter
            1 -> selectedFilters.value?.filter { it.id != FilterDefaultIds.ALL.name }?.map { it.id }
            else -> selectedFilters.value?.map { it.id }
        }
    }

    /** Loads the domain's search filters once (see getSearchFilters). */
    fun loadFilters() = getSearchFilters()

    fun setSearchTerm(term: String) {
        searchTerm.postValue(term)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine launched on this scope, including a filter fetch still in
        // progress.
        job.cancel()
    }
}
