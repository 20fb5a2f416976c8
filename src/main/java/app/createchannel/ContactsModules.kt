/*
 * Koin modules for the create-group-channel flow. contactSelectionModule builds everything scoped
 * to one ContactSelectionFragment: the adapters, a horizontal layout manager, the contact list
 * from the starting intent, the view model and an interactor. These objects live and die with that
 * fragment's scope. createGroupChannelModule gives each CreateGroupChannelActivity scope its own
 * presenter.
 */
package app.createchannel

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.colleagues.ResultListener
import app.contacts.group.ContactsInteractor
import app.contacts.group.SelectedContactsViewModel
import app.model.ContactItem
import app.contacts.state.ContactSelectionState
import app.createchannel.group.CreateGroupChannelPresenter
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.messenger.android.feature.createchannel.group.CreateGroupChannelActivity
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Module definition for the contact selection of the create group channel screen
 */
val contactSelectionModule = module {

    scope<ContactSelectionFragment> {

        // Cast to BaseContactsAdapter so it is keyed under that type, which the fragment's
        // contactsAdapter asks for. The later SelectableContactsAdapter definition is a separate,
        // uncast binding.
        scoped {
            SelectableContactsAdapter(
                get<ContactSelectionState>(),
                get<ContactSelectionFragment>(),
                get<ContactSelectionFragment>().viewLifecycleOwner,
                get()
            ) as BaseContactsAdapter<ContactItem, *>
        }

        scoped {
            get<ContactSelectionFragment>().let {
                SelectedContactsAdapter(
                    it.viewLifecycleOwner,
                    it,
                    get()
                )
            }
        }
        scoped {
            SelectableContactsAdapter(
                get<ContactSelectionState>(),
                get<ContactSelectionFragment>(),
                get<Fragment>().viewLifecycleOwner,
                get()
            )
        }
        // Contacts handed over by the intent that started the screen
        scoped {
            // Contacts come from the hosting activity's intent extra "contacts". If the extra is
            // absent, an empty list is used.
            get<Fragment>().requireActivity().intent.getParcelableArrayListExtra<app.model.Contact>("contacts") ?: emptyList()
        }

        viewModel {
            SelectedContactsViewModel(
                get(),
                get(),
                get()
            )
        }

        // This name is the one the fragment passes to named() when it asks for its
        // listLayoutManager.
        scoped<LinearLayoutManager>(named("SelectedContactsLayoutManager")) {
            SmootherScrollingLinearLayoutManager(get<ContactSelectionFragment>().requireContext(), LinearLayoutManager.HORIZONTAL)
        }

        scoped {
            // Resolves the view model with the fragment as owner, so this scope shares the
            // instance the fragment gets from by viewModel(). Only its contacts are exposed.
            getViewModel<SelectedContactsViewModel>(
                owner = { ViewModelOwner.from(get<ContactSelectionFragment>()) }
            ).contacts
        }

        scoped {
            // The two scheduler arguments are picked by name, "MainScheduler" then "DbScheduler",
            // in that order.
            ContactsInteractor(
                get(),
                get(named("MainScheduler")),
                get(named("DbScheduler"))
            )
        }

    }
}

/**
 * Module definition for the Create group channel screen
 */
val createGroupChannelModule = module {

    scope<CreateGroupChannelActivity> {

        // A new presenter is made for each activity scope and reused inside it.
        scoped { CreateGroupChannelPresenter() }

    }
}
