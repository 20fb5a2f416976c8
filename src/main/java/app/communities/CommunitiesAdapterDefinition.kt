/*
 * Koin factory that builds the communities list adapter, using the scoped CommunitiesListFragment
 * as both lifecycle owner and item action listener.
 */
package app.communities

import com.quaranix.messenger.android.feature.communities.CommunitiesAdapter
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * valueOf throws IllegalArgumentException if the string bound as communityLocalType names no
 * CommunityLocalType constant.
 */
val CommunitiesAdapterDefinition = { scope: Scope, parameters: ParametersHolder ->
    val fragment = scope.get<CommunitiesListFragment>()
    CommunitiesAdapter(
            lifecycleOwner = fragment,
            itemActionListener = fragment,
            imageLoader = scope.get(),
            localType = CommunityLocalType.valueOf(
                    scope.get(named("communityLocalType"))),
            translationsRepository = scope.get()
    )
}
