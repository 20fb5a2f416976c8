/*
 * Callback contract for reacting to an action on a single search result item.
 */
package app.globalsearch

import search.SearchResultItems

interface GlobalSearchActionListener {
    fun onAction(item: SearchResultItems)
}
