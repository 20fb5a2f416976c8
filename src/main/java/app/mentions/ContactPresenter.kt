/*
 * Debounces popup queries and turns the text into a where clause in which every
 * whitespace-separated token must match a contact column. It then pages matching contacts from
 * contactDao and passes each list to adapter. A picked contact goes to the popup callback, and the
 * selection is recorded through contactRepository on dbDispatcher. Launched coroutines start on
 * Dispatchers.Main. Lists arrive only once adapter is set.
 */
package app.mentions

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.colleagues.ResultListener
import app.data.AppPreferences
import androidx.lifecycle.Observer
import app.persistence.dao.ContactDao
import app.sync2.ContactRepository
import autocomplete.ChannelComparator
import autocomplete.PopupClickProvider
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import app.model.Contact
import app.model.ContactItem
import app.image.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext

class ContactPresenter(

    context: Context,
    val lifecycleOwner: LifecycleOwner,

    val dbExecutor: Executor,
    val dbDispatcher: CoroutineContext,

    val contactDao: ContactDao,
    val contactRepository: ContactRepository,

    val sharedPrefsStorage: AppPreferences,
    val imageLoader: ImageLoader

) : ChannelComparator<Contact>(context), ResultListener, CoroutineScope {

    override val coroutineContext: CoroutineContext = Dispatchers.Main

    lateinit var adapter: BaseContactsAdapter<ContactItem, *>

    lateinit var liveData: LiveData<PagedList<ContactItem>>

    override fun onQuery(query: CharSequence?) {
        // Cancelling during the 150 ms delay means only the last query in a burst builds a list,
        // so typing "ab" 100 ms after "a" drops the search for "a".
        queryJob?.cancel()

        queryJob = launch {
            delay(150)

            // A null query becomes empty, which leaves no tokens and so matches every contact.
            val searchQuery = query?.toString() ?: ""

            // Every space separated token has to match one of the searchable columns
            val tokens = searchQuery.split(" ").asSequence()
                .map(QueryTrimmer)
                .filter(NonBlankFilter)
                .toList()

            // Without tokens every contact matches
            val whereClause = if (tokens.isEmpty()) {
                "1 = 1"
            } else {
                // For "ann sales" this gives two column clauses joined by AND, so a contact must
                // match both tokens.
                tokens.joinToString(" AND ", transform = SearchClauseBuilder)
            }
            val baseFilter = ""

            val dataSourceFactory = contactDao.pageContacts(
                if (baseFilter.isNotBlank()) "$baseFilter AND $whereClause" else whereClause,
                "interactions DESC, "
            ).map { ContactItem(it) }

            // Drops observers from the previous query's list so the adapter stops getting its
            // pages.
            if (::liveData.isInitialized) liveData.removeObservers(lifecycleOwner)
            liveData = LivePagedListBuilder(
                dataSourceFactory,
                PagedList.Config.Builder().setPageSize(20).setPrefetchDistance(20).setEnablePlaceholders(true).setInitialLoadSizeHint(60).build()
            ).setFetchExecutor(dbExecutor).build()

            // The LiveData was just built, so this check passes and one observer is attached per
            // query.
            if (!liveData.hasObservers()) {
                liveData.observe(
                    lifecycleOwner,
                    Observer { contacts -> if (::adapter.isInitialized) adapter.submitList(contacts) }
                )
            }
        }
    }

    /** A row of the popup list was picked. */
    override fun onResult(result: Contact) = onContactClick(result)

    override fun onContactClick(contact: Contact) {
        // Hands the click to the popup's callback and dismisses the popup when the callback consumed it
        val provider = clickProvider
        if (provider != null) {
            val popup = (provider as PopupClickProvider).popup
            val callback = popup.callback
            val source = popup.source
            if (callback != null) {
                // blocked is forced true only while the callback runs and is then restored to its
                // earlier value.
                val wasBlocked = popup.blocked
                popup.blocked = true
                if (callback.onItemClicked(source.text, contact)) {
                    popup.dismiss()
                }
                popup.blocked = wasBlocked
            }
        }

        // The selection is recorded on dbDispatcher instead of the main thread, even when no popup
        // callback exists.
        launch(dbDispatcher) {
            contactRepository.contactStore.onContactSelected(contact.id)
        }
    }

    /**
     * Holds the pending search so the next onQuery can cancel it.
     */
    private var queryJob: Job? = null
}
