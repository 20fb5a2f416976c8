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

    override fun onApply() {
        navController.navigateUp()
    }

    /** Clears the filter selection and returns to the results. */
    override fun onClear() {
        getViewModel<SearchViewModel>().selectedFilters.value = mutableListOf()
        navController.navigateUp()
    }

    override fun onSupportNavigateUp(): Boolean = navController.navigateUp() || super.onSupportNavigateUp()

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
