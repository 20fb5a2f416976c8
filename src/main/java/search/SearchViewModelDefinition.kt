/*
 * Koin definition for SearchViewModel, built from the dispatcher and search domain bound under
 * those names plus three dependencies resolved by type.
 */
package search

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val SearchViewModelDefinition: Scope.(ParametersHolder) -> SearchViewModel = {
    SearchViewModel(
        get(named("ApiDispatcher")),
        get(named("searchDomain")),
        get(),
        get(),
        get()
    )
}
