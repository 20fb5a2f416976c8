/*
 * Declares the Koin bindings for search in three scopes. The SearchActivity scope holds the view
 * model, the search domain and the repository. Each fragment scope holds its own adapters and
 * layout manager, and those factories read their context from that fragment.
 */
package search

import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.search.SearchActivity
import com.quaranix.messenger.android.feature.search.SearchAdapter
import com.quaranix.messenger.android.feature.search.SearchDomain
import app.repository.SearchRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val searchModule = module {

    scope<SearchActivity> {
        // The arguments are positional. The named ApiDispatcher becomes the coroutine context and
        // the named searchDomain becomes the domain. The three plain get() calls resolve the
        // repository, error handler and translations repository by type.
        viewModel { SearchViewModel(get(named("ApiDispatcher")), get(named("searchDomain")), get(), get(), get()) }
        scoped(named("searchDomain"), definition = SearchDomainDefinition)
        scoped { SearchRepository(get()) }
    }

    scope<SearchFragment> {
        scoped(definition = SearchAdapterDefinition)
        scoped(definition = SelectedFiltersAdapterDefinition)
        // Consumers must ask for LinearLayoutManager, not the concrete class, because the binding
        // is registered under that type.
        scoped<LinearLayoutManager>(definition = SearchLayoutManagerFactory)
    }

    scope<SearchFiltersFragment> {
        scoped(definition = SearchDependencyFactory)
        scoped<LinearLayoutManager>(definition = SearchFiltersLayoutManagerFactory)
        scoped(definition = SearchFiltersAdapterFactory)
    }
}

/** The page and community search's Koin module, as the app's module list names it. */
object SearchModule {
    val module get() = searchModule
}
