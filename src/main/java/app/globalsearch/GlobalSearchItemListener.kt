/*
 * Callback contract invoked when one search result item is clicked.
 */
package app.globalsearch

import search.SearchResultItems

interface GlobalSearchItemListener {
    fun onItemClick(searchResultItems: SearchResultItems)
}
