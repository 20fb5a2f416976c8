package app.globalsearch

import androidx.arch.core.util.Function
import app.globalsearch.model.SearchGroup
import app.globalsearch.model.SearchGroupType
import app.repository.Resource
import com.quaranix.fruitcompany.engage.android.R
import search.SearchResultItems

/**
 * Turns the grouped search result into the rows of the results list: per group, in the order of the
 * type chips, a header with the group's title and hit count, the group's results and, for more than
 * three hits, a "show all" row. A result without data (loading, failed) gives no rows.
 */
class GroupedResultsFunction(
    private val viewModel: GlobalSearchViewModel
) : Function<Resource<List<Any>>, List<SearchResultItems>> {

    override fun apply(input: Resource<List<Any>>?): List<SearchResultItems> {
        val groups = input?.data?.filterIsInstance<SearchGroup>() ?: return emptyList()
        return groups.sortedBy { it.searchGroupType.order }.flatMap { group ->
            val title = titleOf(group.searchGroupType) ?: return@flatMap emptyList()
            viewModel.buildSearchResults(title, group.totalHits, group.results, group.searchGroupType)
        }
    }

    private fun titleOf(type: SearchGroupType): Int? = when (type) {
        SearchGroupType.PAGES -> R.string.pages_title
        SearchGroupType.COMMUNITIES -> R.string.communities_title
        SearchGroupType.POSTS -> R.string.timeline_new_post
        SearchGroupType.BLOG_ARTICLES -> R.string.news_title
        SearchGroupType.WIKI_ARTICLES -> R.string.wiki_subarticles_title
        SearchGroupType.FILES -> R.string.shared_files
        SearchGroupType.UNSUPPORTED -> null
    }
}
