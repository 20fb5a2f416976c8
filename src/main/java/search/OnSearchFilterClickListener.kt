/*
 * Callback receiving the SearchFilter whose chip was clicked in SearchFiltersAdapter.
 */
package search

import com.quaranix.messenger.android.io.persistence.data.SearchFilter

interface OnSearchFilterClickListener {
    fun onFilterClick(filter: SearchFilter)
}
