/*
 * Koin factory creating the list's layout manager from the scoped fragment's context;
 * requireContext throws if the fragment is detached.
 */
package app.communities

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CommunitiesLayoutManagerDefinition = { scope: Scope, parameters: ParametersHolder ->
    SmootherScrollingLinearLayoutManager(scope.get<CommunitiesListFragment>().requireContext())
}
