package app.contacts.group

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.sqlite.db.SimpleSQLiteQuery
import app.persistence.dao.ContactDao
import org.koin.android.ext.android.inject
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.ContactItem
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf

/**
 * Base of the screens that pick contacts: the contact list, the row of chosen contacts above it,
 * and a "next" action that hands the choice to [refresh].
 */
abstract class ContactSelectFragment : ScopeFragment() {

    lateinit var binding: ContactSelectBinding

    val navigator: Navigator by inject { parametersOf(requireActivity()) }

    private val contactDao: ContactDao by inject()
    private var contacts: LiveData<PagedList<ContactItem>>? = null

    /** The search text typed over the contact list. */
    val listViewModel = ContactQuery()

    abstract val contactsViewModel: SelectedContactsViewModel
    abstract val contactsAdapter: BaseContactsAdapter<ContactItem, *>
    abstract val selectedContactsAdapter: SelectedContactsAdapter
    abstract val listLayoutManager: LinearLayoutManager

    /** Whether the contact list is loaded page by page. */
    open fun isPagingEnabled(): Boolean = true

    /** Goes on with the chosen contacts. */
    abstract fun refresh()

    open fun updateSelection(selectedContacts: List<SelectedContact>) {
        binding.selectionBar.update()
    }

    /** The fragment is its scope's source (koin-android 3.1 leaves it unset), so the definitions get it with `get<Fragment>()`. */
    @OptIn(KoinInternalApi::class)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        scope._source = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ContactSelectBinding.inflate(inflater, container, false)
        binding.contactsList.layoutManager = LinearLayoutManager(requireContext())
        binding.contactsList.adapter = contactsAdapter
        binding.selectionBar.list.layoutManager = listLayoutManager
        binding.selectionBar.list.adapter = selectedContactsAdapter
        binding.toolbarLayout.toolbar.apply {
            setNavigationOnClickListener { requireActivity().onBackPressed() }
            menu.add(Menu.NONE, R.id.contactSelectNext, Menu.NONE, R.string.contact_select_next)
                .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener { item ->
                (item.itemId == R.id.contactSelectNext).also { if (it) refresh() }
            }
        }
        listViewModel.query.observe(viewLifecycleOwner) { loadContacts(it) }
        binding.selectionBar.update()
        return binding.root
    }

    /** The active contacts whose name, job title or department holds [query], by last then first name. */
    private fun loadContacts(query: String) {
        contacts?.removeObservers(viewLifecycleOwner)
        val like = "%" + query.trim() + "%"
        val sql = SimpleSQLiteQuery(
            "SELECT * FROM contact WHERE active = 1 AND (displayName LIKE ? OR jobTitle LIKE ? OR department LIKE ?)" +
                " ORDER BY lastName COLLATE NOCASE ASC, firstName COLLATE NOCASE ASC",
            arrayOf<Any>(like, like, like)
        )
        val config = PagedList.Config.Builder()
            .setPageSize(50)
            .setInitialLoadSizeHint(if (isPagingEnabled()) 150 else Int.MAX_VALUE / 2)
            .setEnablePlaceholders(false)
            .build()
        contacts = LivePagedListBuilder(contactDao.pageContacts(sql).map { ContactItem(it) }, config).build().also { live ->
            live.observe(viewLifecycleOwner) { contactsAdapter.submitList(it) }
        }
    }

    class ContactQuery {
        val query = MutableLiveData("")

        fun setQuery(text: String) {
            query.value = text
        }
    }
}
