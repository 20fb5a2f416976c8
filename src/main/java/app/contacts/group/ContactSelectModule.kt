/*
 * Koin definitions tied to a ContactSelectFragment scope, where each scoped instance is created
 * once per scope and shared within it. The adapters get the selection state through the last
 * definition, which reads it from the fragment's view model.
 */
package app.contacts.group

import androidx.recyclerview.widget.LinearLayoutManager
import app.list.ListItem
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val ContactSelectModule = module {
    scope<ContactSelectFragment> {
        factory {
            // Factory, not scoped: the fragment's view model store keeps the single instance, and
            // get() supplies the ContactsInteractor and ChannelsRepository.
            SelectedContactsViewModel(emptyList(), get(), get())
        }

        scoped(named("SelectedContactsLayoutManager")) {
            LinearLayoutManager(get(), LinearLayoutManager.HORIZONTAL, false)
        }

        scoped {
            SelectedContactsAdapter(get<ContactSelectFragment>().viewLifecycleOwner, get(), get())
        }

        scoped {
            ContactsInteractor(get(), get(), get())
        }

        scoped {
            SelectableContactsAdapter(get(), get<ContactSelectFragment>(), get<ContactSelectFragment>().viewLifecycleOwner, get())
        }

        scoped<List<ListItem>> { emptyList() }

        // Requests for the base adapter type get this scope's SelectableContactsAdapter instance
        // rather than a new one.
        scoped<BaseContactsAdapter<*, *>> { get<SelectableContactsAdapter>() }

        // The selection state is taken from the view model held by the fragment's view model store
        scoped {
            getViewModel<SelectedContactsViewModel>(owner = {
                ViewModelOwner.from(get<ContactSelectFragment>())
            }).contacts
        }
    }
}
