/*
 * Koin definition for a search adapter whose page, community and filter click callbacks all go to
 * the SearchFragment resolved from the current scope.
 */
package search

import com.quaranix.messenger.android.feature.search.SearchAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SearchAdapterDefinition: Scope.(ParametersHolder) -> SearchAdapter = {
    get<SearchFragment>().let {
        SearchAdapter(
            pageClickListener = it,
            imageLoader = get(),
            communityClickListener = it,
            filterClickListener = it
        )
    }
}
