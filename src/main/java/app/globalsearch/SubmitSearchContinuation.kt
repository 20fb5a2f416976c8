/*
 * Collects the repository's search flow for the query into searchGrouped, suspending until that
 * flow completes.
 */
package app.globalsearch

suspend fun GlobalSearchViewModel.submitSearch(
    query: String,
) {
    globalSearchRepository.loadListFlow(query).collect(SearchResultCollector(this))
}
