/*
 * Koin definition that builds a new SearchFilterAdapter and ignores the scope and any parameters
 * it is given.
 */
package search

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SearchDependencyFactory : (Scope, ParametersHolder) -> SearchFilterAdapter {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchFilterAdapter {
        return SearchFilterAdapter()
    }
}
