/*
 * Adapts the shared contact selection screen to managing the members of an existing group channel.
 * The base fragment's abstract members are filled lazily from the Koin scope. When refresh runs,
 * the selected contact ids, the channel id and the group name feed a one-shot Rx Single. The group
 * view model tracks that subscription, so clearing the view model ends it.
 */
package app.groupchannel.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.channel.details.ChannelMembersSource
import app.contacts.group.ContactSelectFragment
import app.contacts.group.SelectedContact
import app.contacts.group.SelectedContactsViewModel
import app.observer.ObserverDispatcher
import app.util.RxUtils
import org.koin.androidx.viewmodel.scope.getViewModel
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import io.reactivex.internal.operators.single.SingleUsing as LoadingState
import kotlin.LazyThreadSafetyMode
import app.model.ContactItem
import org.koin.core.qualifier.named
import io.reactivex.internal.observers.ConsumerSingleObserver as ErrorConsumer
import org.koin.androidx.viewmodel.ViewModelOwner as ScopedViewModelStore

class ManageContactsFragment : ContactSelectFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with the fragment as lifecycle owner delivers group state changes only while
        // the fragment is at least started, and observation stops when it is destroyed.
        groupViewModel.groupState.observe(this, ObserverDispatcher(this))
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
        binding.toolbarLayout.getToolbar().setTitle(getString(R.string.messaging_channel_manage_participants_title))
        return onCreateView
    }

    public override fun isPagingEnabled(): Boolean {
        return false
    }

    override val contactsViewModel: SelectedContactsViewModel
        get() = stateViewModel

    override val contactsAdapter: BaseContactsAdapter<ContactItem, *>
        get() = baseAdapter

    override val selectedContactsAdapter: SelectedContactsAdapter
        get() = selectedAdapter

    override val listLayoutManager: LinearLayoutManager
        get() = layoutManager2

    /**
     * Resolved on first use. SYNCHRONIZED makes concurrent first reads share one instance.
     */
    private val baseAdapter: BaseContactsAdapter<ContactItem, *> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<BaseContactsAdapter<ContactItem, *>>(
            BaseContactsAdapter::class,
            null,
            null
        )
    }

    private val selectedAdapter: SelectedContactsAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<SelectedContactsAdapter>(
            SelectedContactsAdapter::class,
            null,
            null
        )
    }

    private val layoutManager2: LinearLayoutManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<LinearLayoutManager>(
            LinearLayoutManager::class,
            named("SelectedContactsLayoutManager"),
            null
        )
    }

    private val stateViewModel: SelectedContactsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The fragment serves as its own ViewModelOwner, so this view model lives in the
        // fragment's store and survives configuration changes with it.
        val gonce: () -> ScopedViewModelStore = {
            ScopedViewModelStore(
                this,
                this
            )
        }
        scope.getViewModel(
            null,
            null,
            gonce,
            SelectedContactsViewModel::class, null
        )
    }

    /**
     * Like stateViewModel, this lives in the fragment's own store. NONE skips locking, so it must
     * first be read on a single thread.
     */
    private val groupViewModel: GroupChannelViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val gonce: () -> ScopedViewModelStore = {
            ScopedViewModelStore(
                this,
                this
            )
        }
        scope.getViewModel(
            null,
            null,
            gonce,
            GroupChannelViewModel::class, null
        )
    }

    /**
     * Read once and cached for the fragment's lifetime, so a later change to the scoped value is
     * not seen.
     */
    private val channelId: String by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<String>(
            String::class,
            named("ChannelId"),
            null
        )
    }
    private val groupName: String by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<String>(
            String::class,
            named("GroupName"),
            null
        )
    }

    override fun refresh() {
        val groupViewModel = groupViewModel
        val channelId = channelId
        val groupName = groupName
        // Only the ids of the selected contacts are sent. If the selection has no value yet, an
        // empty list is sent.
        val members =
            contactsViewModel.selectedContacts.value?.map { it.id } ?: emptyList<String>()
        // SingleUsing takes a resource from ChannelMembersSource, turns it into the Single through
        // ItemObserver, and disposes it with the first DateFormats. Because eager is true, that
        // disposal runs before success or error reaches the observer.
        val single = LoadingState(
            ChannelMembersSource(groupViewModel),
            ItemObserver(groupViewModel, channelId, groupName, members),
            DateFormats(groupViewModel, 0),
            true
        )
        // The observer itself is the disposable that gets tracked by the view model
        val observer = ErrorConsumer(
            DateFormats(groupViewModel, 1),
            DateFormats(groupViewModel, 2)
        )
        // Subscribing starts the work at once. The observer is then handed to the view model's
        // container, so onCleared can dispose it if it is still running.
        single.subscribe(observer)
        RxUtils.addTo(groupViewModel.disposables, observer)
    }

    override fun updateSelection(selectedContacts: List<SelectedContact>) {
        // The new selection list is not read here; only the selection bar is redrawn.
        binding.selectionBar.update()
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
