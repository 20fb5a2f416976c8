/*
 * Holds global search state. Grouped search results arrive as Resource lists in searchGrouped, and
 * searchResults maps them through ActionFunction into a flat list of SearchResultItems for
 * display. buildSearchResults turns one group into a header, its items, and a show-all entry when
 * the group's count exceeds three.
 */
package app.globalsearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.analytics.BaseViewModel
import app.db.adapters.ActionFunction
import app.analytics.UIModel
import app.globalsearch.model.SearchGroupType
import search.SearchResultItems
import app.repository.EntityListSource
import app.repository.Resource
import app.repository.TranslationsRepository
import app.util.EventChannel
import com.quaranix.fruitcompany.engage.android.R
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Also acts as a CoroutineScope, whose context is read from viewModelScope each time it is accessed.
 */
class GlobalSearchViewModel(
    val translationsRepository: TranslationsRepository,
    val globalSearchRepository: EntityListSource,
) : BaseViewModel(translationsRepository), CoroutineScope {

    val searchQuery = MutableLiveData<String>()
    val searchGrouped = MutableLiveData<Resource<List<Any>>>()

    init {
        MutableLiveData<Any>()
    }

    val events = EventChannel<UIModel>()

    /**
     * Transformations.map recomputes this list whenever searchGrouped changes, and only while it
     * has an observer; ActionFunction receives this view model.
     */
    val searchResults: LiveData<List<SearchResultItems>> = Transformations.map(searchGrouped, ActionFunction(this) as androidx.arch.core.util.Function<Resource<List<Any>>, List<SearchResultItems>>)

    /**
     * Coroutines launched in this scope are cancelled when the view model is cleared, because
     * viewModelScope is cancelled then.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    data class GlobalSearchTranslationsUIModel(
        var searchHint: String? = null,
        var seeAlL: String? = null,
        var startSearch: String? = null,
        var everything: String? = null,
        var timelinePosts: String? = null,
        var pages: String? = null,
        var communities: String? = null,
        var files: String? = null,
        var blogArticles: String? = null,
        var ralroTo: String? = null,
        var zeroResults: String? = null
    ) : UIModel

    /**
     * For example, pos 2, count 5 and three items give Header(2, 5), the three items, then
     * ShowAll; with count 3 there is no ShowAll. Only count, not searchItems.size, decides this.
     */
    fun buildSearchResults(
        pos: Int,
        count: Int,
        searchItems: List<SearchResultItems>,
        searchGroupType: SearchGroupType
    ): List<SearchResultItems> {
        val items = mutableListOf<SearchResultItems>()
        items.add(SearchResultItems.Header(pos, count))
        items.addAll(searchItems)

        //If there are more than 3 items, add a "show all" entry for the group
        if (count > 3) {
            items.add(SearchResultItems.ShowAll(R.string.community_tab_all, searchGroupType))
        }

        return items
    }
}
