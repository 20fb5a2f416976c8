/*
 * Koin definition that reads the search domain from the host SearchActivity's intent extra; the
 * cast throws if that extra is absent.
 */
package search

import com.quaranix.messenger.android.feature.search.SearchActivity
import com.quaranix.messenger.android.feature.search.SearchDomain
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SearchDomainDefinition: Scope.(ParametersHolder) -> SearchDomain = {
    (get<SearchActivity>().intent.getSerializableExtra("searchDomain") as SearchDomain)
}
