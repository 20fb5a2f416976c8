/*
 * Koin modules that build the contacts screen's objects. In mainModule, scoped entries are made
 * once per ContactsFragment scope and shared, while the factory builds a new paged list on each
 * resolution. factoriesModule gives unscoped versions whose inputs are passed as parameters. Any
 * definition that calls requireActivity or requireContext must be resolved only while the fragment
 * is attached.
 */
package elrozo.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.Config
import androidx.paging.toLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.BaseFragment
import app.colleagues.ColleagueSearchViewModel
import app.colleagues.ContactHeaderDecoration
import app.colleagues.SeparatorHeaderDecoration
import app.db.adapters.ContactListMappers
import app.ui.decoration.CommunityPaddingSpec
import app.ui.decoration.EndPaddingSpec
import app.model.ContactItem
import app.persistence.dao.ContactDao
import app.async.dpToPixelsInt
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.ContactsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val mainModule = module {
    scope<ContactsFragment> {
        viewModel {
            // Arguments are matched by position, and each get() is resolved by type; the ninth is
            // fixed to true here, while factoriesModule takes it as a parameter.
            ColleagueSearchViewModel(
                get(named("MainScheduler")),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(named("DbExecutor")),
                get(),
                true,
                get()
            )
        }

        // Paged contact list, loaded on the DB executor
        factory<LiveData<*>> {
            // The current time is read on every resolution, so each new LiveData queries with the
            // time it was built. Pages of 20 with an initial load of 60 fetch three pages first,
            // and placeholders let the list report its full size before all rows load.
            get<ContactDao>().contactsDataSource(System.currentTimeMillis())
                .map(ContactListMappers.toListItem)
                .toLiveData(
                    config = Config(
                        pageSize = 20,
                        prefetchDistance = 20,
                        enablePlaceholders = true,
                        initialLoadSizeHint = 60
                    ),
                    fetchExecutor = get(named("DbExecutor"))
                )
        }


        scoped<LinearLayoutManager>(named("ColleaguesLayoutManager")) {
            SmootherScrollingLinearLayoutManager(
                get<ContactsFragment>().requireActivity()
            )
        }
        // This is the same class as the layout manager above, but horizontal; the names keep the
        // two bindings apart.
        scoped<LinearLayoutManager>(named("NewColleaguesLayoutManager")) {
            SmootherScrollingLinearLayoutManager(
                get<ContactsFragment>().requireActivity(),
                LinearLayoutManager.HORIZONTAL
            )
        }
        // The fragment is passed twice, once as itself and once through requireActivity.
        scoped<BaseContactsAdapter<*, *>>(named("ElroZoAdapter")) { ContactsAdapter(get<ContactsFragment>(), get<ContactsFragment>().requireActivity(), get()) }


        // GroupChannelActivity2 is an abstract activity and cannot be built here; nothing resolves it.
        // Takes the named adapter so headers come from the same scoped adapter the list shows.
        scoped { ContactHeaderDecoration(get<ContactsFragment>().requireActivity(), get<BaseContactsAdapter<*, *>>(named("ElroZoAdapter")) as BaseContactsAdapter<ContactItem, *>) }
        // Dp values are converted to pixels when the spec is first resolved in the scope.
        scoped { CommunityPaddingSpec(4.dpToPixelsInt(), true, 0) }
        scoped { EndPaddingSpec(endSpace = 80.dpToPixelsInt()) }
        scoped<SeparatorHeaderDecoration> {
            SeparatorHeaderDecoration(get<ContactsFragment>().requireContext())
        }
    }
}

val factoriesModule = module {
    // includesMe comes from parametersOf at the call site; the fifth argument is a new empty
    // MutableLiveData rather than a resolved one.
    viewModel { (includesMe: Boolean) ->
        ColleagueSearchViewModel(
            get(named("MainScheduler")),
            get(),
            get(),
            get(),
            MutableLiveData(),
            get(),
            get(named("DbExecutor")),
            get(),
            includesMe,
            get()
        )
    }

    // Parameters are read by position, so callers must pass the adapter before the fragment.
    factory { (adapter: BaseContactsAdapter<ContactItem, *>, fragment: BaseFragment) -> ContactHeaderDecoration(fragment.requireContext(), adapter) }
    factory<LinearLayoutManager> { (fragment: BaseFragment) -> SmootherScrollingLinearLayoutManager(fragment.requireContext()) }
}
