package app.communities

import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin definition creating the [CommunitiesListViewModel].
 */

val CommunityDetailsViewModelDefinition = { scope: Scope, parameters: ParametersHolder ->
    CommunitiesListViewModel(
            communityRepository = scope.get(),
            coroutineCtx = scope.get(named("ApiDispatcher")),
            communityLocalType = CommunityLocalType.valueOf(scope.get(named("communityLocalType"))),
            dataSourceFactory = scope.get(),
            translationsRepository = scope.get()
    )
}
