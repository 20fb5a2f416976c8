/*
 * Shows the colleague list and drives its search. Typed text is trimmed and, when accepted, sent
 * to ColleagueSearchViewModel.updateSearchTerm, whose results LiveData is pushed into the adapter.
 * onCreate enables the options menu, onViewCreated wires the list from the Koin scope and starts
 * with an empty term, and onCreateOptionsMenu attaches the search listener and keeps the menu
 * item. Selecting a contact starts ContactDetailsActivity with the contact's id.
 */
package elrozo.di

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.colleagues.ColleagueSearchViewModel
import app.colleagues.ContactHeaderDecoration
import app.colleagues.NotBlankPredicate
import app.colleagues.TrimQueryFunction
import app.model.Contact
import app.ui.decoration.EndPaddingSpec
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.ContactsAdapter
import org.koin.androidx.scope.ScopeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * The colleagues tab: every active colleague in name order with sticky initial-letter headers,
 * searchable from the options menu (every word must match). A tap opens the colleague's profile.
 */
class ContactsFragment : app.analytics.BaseFragment(R.layout.fragment_contacts), ContactsAdapter.ContactSelectionListener {

    /**
     * Resolved lazily by Koin; colleagueViewModel returns this same instance.
     */
    val contactsViewModel: ColleagueSearchViewModel by viewModel()

    /** The search action of the options menu, collapsed by the host when a tab is re-selected. */
    var searchMenuItem: MenuItem? = null

    fun colleagueViewModel(): ColleagueSearchViewModel = contactsViewModel

    /** The list's action button: loads the colleagues from the server again. */
    suspend fun onFabClick() = ElroZoCollector(this).collect()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is not called and the search action never appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The scope provides the adapter as a BaseContactsAdapter under the ElroZoAdapter name;
        // the cast throws ClassCastException unless it is a ContactsAdapter.
        val adapter = scope.get<BaseContactsAdapter<*, *>>(named("ElroZoAdapter")) as ContactsAdapter
        view.findViewById<RecyclerView>(R.id.contacts_fragment_recycler_view).apply {
            layoutManager = scope.get<LinearLayoutManager>(named("ColleaguesLayoutManager"))
            this.adapter = adapter
            addItemDecoration(scope.get<ContactHeaderDecoration>())
            addItemDecoration(scope.get<EndPaddingSpec>())
        }
        // Observing with viewLifecycleOwner stops list updates once the view is destroyed.
        contactsViewModel.results.observe(viewLifecycleOwner, Observer { adapter.submitList(it) })
        // An empty term starts the first search, so results are requested before any typing.
        contactsViewModel.updateSearchTerm("")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_contacts, menu)
        searchMenuItem = menu.findItem(R.id.contacts_search)
        (searchMenuItem?.actionView as? SearchView)?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = onQueryTextChange(query)

            override fun onQueryTextChange(newText: String): Boolean {
                val term = TrimQueryFunction(newText)
                // A term goes through only when NotBlankPredicate accepts it or it is empty, so
                // clearing the field sends the same empty term that onViewCreated started with.
                if (NotBlankPredicate(term) || term.isEmpty()) contactsViewModel.updateSearchTerm(term)
                // Returning true marks the event as handled by this listener, for both typing and
                // submitting.
                return true
            }
        })
    }

    override fun onContactSelected(contact: Contact) {
        startActivity(
            Intent(requireContext(), ContactDetailsActivity::class.java).putExtra("contactId", contact.id)
        )
    }
}
