package com.quaranix.messenger.android.feature.search

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.screen.ScreenActivity
import com.quaranix.fruitcompany.engage.android.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import search.SearchFilterActionsListener
import search.SearchFiltersFragment
import search.SearchFragment
import search.SearchViewModel

/**
 * Hosts the page or community search ([SearchFragment]); the "searchDomain" extra says which.
 */
class SearchActivity : ScreenActivity(), SearchFilterActionsListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        val host = supportFragmentManager.findFragmentById(R.id.search_fragment_container) as NavHostFragment?
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.search_fragment_container, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        // The search and its filter screen; the filters return with navigateUp.
        host.navController.graph = host.navController.createGraph(R.id.search_graph, R.id.search_destination) {
            fragment<SearchFragment>(R.id.search_destination)
            fragment<SearchFiltersFragment>(R.id.search_filters_destination)
        }
    }

    private val navController get() = (supportFragmentManager.findFragmentById(R.id.search_fragment_container) as NavHostFragment).navController

    override fun onStartFilter() {
        navController.navigate(R.id.search_filters_destination)
    }

    override fun onReset() {
        navController.navigateUp()
    }

    /** Returns to the results, searched again with the applied filters. */
    override fun onApply() {
        navController.navigateUp()
        searchAgain()
    }

    /** Clears the filter selection and returns to the results, searched again. */
    override fun onClear() {
        getViewModel<SearchViewModel>().selectedFilters.value = mutableListOf()
        navController.navigateUp()
        searchAgain()
    }

    /** The results follow the search term only: the same term again runs the search with the current filters. */
    private fun searchAgain() = getViewModel<SearchViewModel>().run { setSearchTerm(searchTerm.value.orEmpty()) }

    override fun onSupportNavigateUp(): Boolean = navController.navigateUp() || super.onSupportNavigateUp()

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
