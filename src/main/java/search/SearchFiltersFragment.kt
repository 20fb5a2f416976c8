/*
 * A screen for choosing search filters. It fills a list from the shared SearchViewModel's
 * available filters, checked against the current selection, and writes the selection back only
 * when the apply menu item is pressed. The view model is shared with the host activity, so
 * SearchFragment sees the same selectedFilters. A host that implements SearchFilterActionsListener
 * receives apply, reset and clear events. onAttach must link the scopes before onViewCreated first
 * touches the injected view model.
 */
package search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseFragment
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.android.ext.android.inject
import app.screen.ScreenActivity

class SearchFiltersFragment : BaseFragment(), OnSearchFilterClickListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set only when the host context implements SearchFilterActionsListener; otherwise apply,
     * reset and clear clicks do nothing.
     */
    private var listener: SearchFilterActionsListener? = null

    private val layoutManager: LinearLayoutManager by inject()

    val adapter: SearchFilterAdapter by inject()

    val viewModel: SearchViewModel by sharedViewModel()

    private val decoration: SearchFilterGroupDecoration by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The shared view model is defined in the host activity's scope (Koin does not link a fragment's scope to it).
        (context as? org.koin.android.scope.AndroidScopeComponent)?.let { scope.linkTo(it.scope) }
        if (context is SearchFilterActionsListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_filter, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        setHasOptionsMenu(true)
        inflater.inflate(R.menu.menu_search_fiilters_fragment, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuApplyFilters) {
            // Replaces the shared selection with exactly the filters marked selected in the
            // adapter, then hands control back through onApply.
            viewModel.selectedFilters.value = adapter.searchFilters.filter { it.selected }.toMutableList()
            listener?.onApply()
        }
        // Returning false leaves the event unconsumed, so normal menu handling, such as the host
        // activity's, still runs after apply.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as ScreenActivity?)?.setToolbar(view.findViewById<Toolbar>(R.id.searchToolbar))
        // The toolbar's navigation icon asks the host to reset rather than navigating up.
        view.findViewById<Toolbar>(R.id.searchToolbar).setNavigationOnClickListener {
            listener?.onReset()
        }
        view.findViewById<RecyclerView>(R.id.searchFiltersRecyclerView).apply {
            adapter = this@SearchFiltersFragment.adapter
            layoutManager = this@SearchFiltersFragment.layoutManager
            addItemDecoration(decoration)
        }
        // Loading starts before observing; LiveData hands the observer the current value if one is
        // already set, and each later one.
        viewModel.loadFilters()
        viewModel.searchFilters.observe(viewLifecycleOwner, Observer {
            // Each emission passes fresh copies of the available and selected lists. An empty list
            // is passed when selectedFilters has no value yet.
            adapter.update(it.toMutableList(), viewModel.selectedFilters.value?.toMutableList() ?: arrayListOf())
        })

        view.findViewById<TextView>(R.id.clearFilters).setOnClickListener {
            listener?.onClear()
        }

    }

    /**
     * Handles a filter click by id rather than by equality, so a filter object that differs from
     * the stored one but has the same id is still removed; if no id matches, the list is left as
     * it was.
     */
    override fun onFilterClick(searchFilter: SearchFilter) {
        val selectedFilters = viewModel.selectedFilters
        // Removes the first selected filter that has the same id
        selectedFilters.value?.let { filters -> filters.remove(filters.find { it.id == searchFilter.id }) }
        // Reassigning the same list is what notifies observers, including SearchFragment's
        // selected-filter row; the in-place removal alone does not.
        selectedFilters.value = selectedFilters.value
    }
}
