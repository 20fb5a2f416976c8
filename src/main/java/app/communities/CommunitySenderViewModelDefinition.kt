package app.communities

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin definition of the [CommunityDetailViewModel] for [CommunitiesInfoFragment];
 * the sender id is read from the fragment arguments.
 */
val CommunitySenderViewModelDefinition = { scope: Scope, parameters: ParametersHolder ->
    CommunityDetailViewModel(
            coroutineCtx = scope.get(named("ApiDispatcher")),
            communityRepository = scope.get(),
            senderId = scope.get<CommunitiesInfoFragment>().arguments?.getString("senderId").orEmpty()
    )
}
