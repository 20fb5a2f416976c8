package app.globalsearch

import app.globalsearch.model.SearchResultItems

/**
 * Receives any SearchResultItems, including Header and ShowAll entries from buildSearchResults.
 */
interface GlobalSearchActionListener {
    fun onAction(item: SearchResultItems)
}
