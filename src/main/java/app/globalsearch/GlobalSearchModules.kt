/*
 * Declares the Koin wiring for global search: an empty activity scope, a fragment scope holding
 * the view model and the results adapter, and one shared repository singleton. Each definition
 * delegates to a function object that resolves its dependencies from the scope it runs in.
 */
package app.globalsearch

import app.repository.EntityListSource
import com.quaranix.messenger.android.feature.globalsearch.GlobalSearchActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object GlobalSearchModules {

    val globalSearchModule: Module = module { GlobalSearchModuleDefinition(this) }

    object GlobalSearchModuleDefinition : Function1<Module, Unit> {
        override fun invoke(module: Module) {
            // Activity scope is declared without definitions
            module.scope<GlobalSearchActivity> { }

            module.scope<GlobalSearchFragment> {
                viewModel { params -> SearchViewModelDefinition(this, params) }
                // Scoped, so a fragment scope reuses one adapter instance rather than building a
                // new one per lookup.
                scoped<SearchResultsAdapter> { params -> ScopedViewModelDefinition(this, params) }
            }

            // Module-level repository
            module.single<EntityListSource> { params -> ApiServiceDefinition(this, params) }
        }
    }
}
