/*
 * Koin definition that builds the smoother-scrolling linear layout manager for the SearchFragment
 * scope from that fragment's context. The module registers it under the LinearLayoutManager type,
 * so the fragment must be attached when it is resolved.
 */
package search

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SearchLayoutManagerFactory : (Scope, ParametersHolder) -> SmootherScrollingLinearLayoutManager {
    override fun invoke(scope: Scope, params: ParametersHolder): SmootherScrollingLinearLayoutManager {
        return SmootherScrollingLinearLayoutManager(scope.get<SearchFragment>().requireContext())
    }
}
