/*
 * The main search screen. Text typed into the input goes through SearchTextWatcher to the shared
 * SearchViewModel. Its filtersResult feeds the results list, and its selectedFilters feeds a
 * horizontal row of chosen filters. A result click opens a page or a community through the host's
 * navigator. The filter icon asks a host that implements SearchFilterActionsListener to start the
 * filters screen. Removing a chosen filter updates both the selection and the available filters,
 * then reruns the search with the current text.
 */
package search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseFragment
import app.async.dpToPixelsInt
import app.communities.CommunityClickListener
import app.evtaria.PageClickListener
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.search.SearchAdapter
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import app.ui.decoration.CommunityDecorationSpec
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.android.ext.android.inject

class SearchFragment : BaseFragment(), PageClickListener, CommunityClickListener, OnSearchFilterClickListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set only when the host context implements SearchFilterActionsListener; without it, the
     * filter icon does nothing.
     */
    private var listener: SearchFilterActionsListener? = null

    /**
     * Read through getNavigator() on each access, not cached; the JvmName keeps this property's
     * generated getter from clashing with the inherited getNavigator method.
     */
    private val navigator: com.quaranix.messenger.android.feature.Navigator
        @JvmName("navigatorOfHost") get() = getNavigator()

    val viewModel: SearchViewModel by sharedViewModel()

    private val layoutManager: LinearLayoutManager by inject()

    private val adapter: SearchAdapter by inject()

    private val selectedFiltersAdapter: SearchFiltersAdapter by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The shared view model is defined in the host activity's scope (Koin does not link a fragment's scope to it).
        (context as? org.koin.android.scope.AndroidScopeComponent)?.let { scope.linkTo(it.scope) }
        if (context is SearchFilterActionsListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.searchToolbar).setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        // Observers bound to viewLifecycleOwner stop with the view and are attached again each
        // time onViewCreated runs.
        viewModel.filtersResult.observe(viewLifecycleOwner, Observer {
            adapter.update(it)
        })

        viewModel.selectedFilters.observe(viewLifecycleOwner, Observer {
            selectedFiltersAdapter.update(it)
        })
        view.findViewById<RecyclerView>(R.id.searchRecyclerView).apply {
            layoutManager = this@SearchFragment.layoutManager
            adapter = this@SearchFragment.adapter
        }
        // Chosen filters scroll horizontally; 4 dp, converted to pixels, is passed as the
        // decoration's second argument.
        view.findViewById<RecyclerView>(R.id.selectedSearchFiltersRecyclerView).apply {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = selectedFiltersAdapter
            4.dpToPixelsInt().also { spacing ->
                addItemDecoration(CommunityDecorationSpec(0, spacing))
            }
        }
        view.findViewById<ImageView>(R.id.clearSearchField).setOnClickListener {
            // Clearing the text fires SearchTextWatcher with empty, blank text, so the search term
            // becomes an empty string.
            context?.let { view.findViewById<AppCompatEditText>(R.id.searchInputField).text = null }
        }
        view.findViewById<AppCompatEditText>(R.id.searchInputField).run {
            requestFocus()
            // The watcher holds this fragment and reads its shared view model on each text change.
            addTextChangedListener(SearchTextWatcher(this@SearchFragment))
        }
        view.findViewById<ImageView>(R.id.filters).setOnClickListener {
            listener?.onStartFilter()
        }
    }

    override fun onDestroyView() {
        // The scoped layout manager outlives this view (back from the filters the view is made again): let it go.
        view?.findViewById<RecyclerView>(R.id.searchRecyclerView)?.layoutManager = null
        super.onDestroyView()
    }

    override fun onPageClicked(pageItem: Page) {
        navigator.openPage(pageItem.id)
    }

    override fun onCommunityClicked(item: Community) {
        try {
            navigator.openCommunity(item.communityId)
        } catch (th: CantAccessCommunitiesException) {
            // Observers left by earlier failed clicks are removed first, so one failure shows one
            // toast, for the subtitle's current value and any later change.
            viewModel.noPermissionSubtitle.removeObservers(viewLifecycleOwner)
            viewModel.noPermissionSubtitle.observe(viewLifecycleOwner, Observer { subtitle ->
                context?.let {
                    Toast.makeText(it, subtitle, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * Removes the clicked filter by equality, then reassigns selectedFilters so its observers
     * update. It then clears the selected flag on the available filter with the same id, so the
     * filters screen shows it unchecked. Finally it reruns the search with the input's current
     * text, which requires the view to still exist.
     */
    override fun onFilterClick(searchFilter: SearchFilter) {
        viewModel.selectedFilters.value?.remove(searchFilter)
        viewModel.selectedFilters.value = viewModel.selectedFilters.value
        viewModel.searchFilters.value?.find { it.id == searchFilter.id }?.apply {
            selected = false
        }
        viewModel.setSearchTerm(view?.findViewById<AppCompatEditText>(R.id.searchInputField)!!.text.toString())
    }
}
