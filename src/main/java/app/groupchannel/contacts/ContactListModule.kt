/*
 * Builds the Koin module for the contact-management screen, where every binding is scoped to
 * ManageContactsFragment and built by a provider object, so one scope instance holds at most one
 * of each scoped value. Dependencies resolve lazily through the scope, so declaration order does
 * not matter: SelectableContactsAdapter needs ContactSelectionState, which is read from
 * SelectedContactsViewModel, which in turn needs the List, ContactsInteractor and
 * ChannelsRepository bindings.
 */
package app.groupchannel.contacts

import androidx.recyclerview.widget.LinearLayoutManager
import app.contacts.group.ContactsInteractor
import app.contacts.group.SelectedContactsViewModel
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import selection.ContactSelectionState

object ContactListModule {

    val module: Module = module(moduleDeclaration = ModuleDefinition)

    object ModuleDefinition : (Module) -> Unit {

        // All definitions live in the scope of the contacts management fragment.
        override fun invoke(descriptor: Module) {
            descriptor.scope<ManageContactsFragment> {
                viewModel<GroupChannelViewModel>(definition = ContactListViewModelProvider)
                // The String bindings share one type and are told apart only by their named
                // qualifiers, so a get<String>() without a qualifier matches neither.
                scoped<String>(named("GroupName"), definition = GroupNameProvider2)
                scoped<String>(named("ChannelId"), definition = ChannelIdProvider2)
                scoped<Boolean>(named("IncludesMe"), definition = IncludesMeProvider)
                viewModel<SelectedContactsViewModel>(definition = SelectedContactsViewModelProvider)
                scoped<LinearLayoutManager>(named("SelectedContactsLayoutManager"), definition = ContactsLayoutManagerProvider)
                scoped<SelectedContactsAdapter>(definition = SelectedContactsAdapterProvider)
                scoped<ContactsInteractor>(definition = ContactsInteractorProvider)
                scoped<SelectableContactsAdapter>(definition = SelectableContactsAdapterProvider)
                scoped<List<*>>(definition = SelectedContactsProvider)
                // Anything asking for BaseContactsAdapter gets the adapter built by
                // SelectableContactsAdapterFactory, not the SelectableContactsAdapter binding
                // above.
                scoped<BaseContactsAdapter<*, *>>(definition = SelectableContactsAdapterFactory)
                scoped<ContactSelectionState>(definition = SelectedContactsStateProvider)
            }
        }
    }
}
