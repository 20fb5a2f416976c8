/*
 * Builds the selected-filters adapter so that its item clicks reach SearchFragment.onFilterClick.
 */
package search

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SelectedFiltersAdapterDefinition : Scope.(ParametersHolder) -> SearchFiltersAdapter = {
    SearchFiltersAdapter(
        onSearchFiltersItemClick = get<SearchFragment>() as OnSearchFilterClickListener
    )
}
