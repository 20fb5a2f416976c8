/*
 * Koin definition that returns the list fragment's "communityLocalType" argument, or the ALL
 * constant's name when there are no arguments or no such key.
 */
package app.communities

import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CommunityLocalTypeDefinition : (Scope, ParametersHolder) -> String {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): String =
        scope.get<CommunitiesListFragment>().arguments?.getString("communityLocalType")
            ?: CommunityLocalType.ALL.name
}
