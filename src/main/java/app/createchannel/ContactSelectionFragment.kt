/*
 * Contact picker for creating a group channel. Its adapters and layout manager come from the
 * fragment's scope, and the selection lives in a SelectedContactsViewModel. refresh sends the
 * selected contacts and the current groupName to GroupNameActivity, and onActivityResult stores
 * the name that comes back. Request code 1 links those two methods.
 */
package app.createchannel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.contacts.group.ContactSelectFragment
import app.contacts.group.SelectedContactsViewModel
import app.model.ContactItem
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class ContactSelectionFragment : ContactSelectFragment() {

    override fun isPagingEnabled() = false

    override val contactsAdapter: BaseContactsAdapter<ContactItem, *> by lazy {
        scope.get(BaseContactsAdapter::class)
    }
    private val selectedAdapter: SelectedContactsAdapter by lazy {
        scope.get(SelectedContactsAdapter::class)
    }
    /**
     * The qualifier string has to match the named definition in contactSelectionModule; without it
     * the unnamed lookup would not find that horizontal manager.
     */
    override val listLayoutManager: LinearLayoutManager by lazy {
        scope.get<LinearLayoutManager>(LinearLayoutManager::class, named("SelectedContactsLayoutManager"))
    }

    private val viewModel: SelectedContactsViewModel by viewModel()

    /**
     * Starts empty and only changes in onActivityResult. Each refresh sends the current value back
     * out as the "groupName" extra.
     */
    var groupName: String = ""

    override val contactsViewModel get() = viewModel
    override val selectedContactsAdapter get() = selectedAdapter

    override fun refresh() {
        // A null or empty selection returns early, so no screen is opened without contacts.
        val contactItems = viewModel.selectedContacts.value
        if (contactItems.isNullOrEmpty()) {
            return
        }
        val navigator = navigator
        // Only the Contact inside each ContactItem is sent. It is copied into an ArrayList because
        // putParcelableArrayListExtra takes that type.
        contactItems.map { it.contact }
            .also { contacts ->
                // The chosen group name comes back in onActivityResult
                val intent = Intent(navigator.activity, GroupNameActivity::class.java)
                intent.putParcelableArrayListExtra("contacts", ArrayList(contacts))
                intent.putExtra("groupName", groupName)
                // Request code 1 has to stay equal to the branch in onActivityResult, or the
                // returned name is ignored.
                navigator.activity.startActivityForResult(intent, 1)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The toolbar is set up after super, since binding is created there.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding.toolbarLayout.toolbar.apply {
            title = getString(R.string.messaging_create_group_channel)
            setTitleTextAppearance(context, R.style.TextStyle_Engage_AppBarTitle_DetailScreen)
        }
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val name = data.getStringExtra("groupName")
                    // A missing name leaves the previous groupName as it was, so a cancel or an
                    // empty result keeps earlier input.
                    name?.let { groupName = name }
                }
            }
        }
    }
}
