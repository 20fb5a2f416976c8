package app.globalsearch.model

import search.SearchResultItems

/** The results of one search group and the server's total number of hits for it. */
data class SearchGroup(
    val searchGroupType: SearchGroupType,
    val totalHits: Int,
    @JvmField
    val results: List<SearchResultItems>
) {
    val totalCount: Int get() = totalHits
    val kind: SearchGroupType get() = searchGroupType
    val type: SearchGroupType get() = searchGroupType
}
