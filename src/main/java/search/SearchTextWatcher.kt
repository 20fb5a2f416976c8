/*
 * Forwards each text change to SearchFragment's view model: blank text sets searchTerm to empty
 * directly, and other text goes through setSearchTerm.
 */
package search

import app.ui.TextWatcherAdapter

class SearchTextWatcher(private val fragment: SearchFragment) : TextWatcherAdapter() {
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        text?.let {
            if (it.isBlank()) {
                fragment.viewModel.searchTerm.value = ""
            } else {
                fragment.viewModel.setSearchTerm(it.toString())
            }
        }
    }
}
