/*
 * Koin definition that builds the filter group decoration from the SearchFiltersFragment's context
 * and the SearchFilterAdapter in the same scope. The fragment must be attached, because
 * requireContext throws otherwise.
 */
package search

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SearchFiltersAdapterFactory : (Scope, ParametersHolder) -> SearchFilterGroupDecoration {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchFilterGroupDecoration {
        return SearchFilterGroupDecoration(
            scope.get<SearchFiltersFragment>().requireContext(),
            scope.get<SearchFilterAdapter>(),
        )
    }
}
