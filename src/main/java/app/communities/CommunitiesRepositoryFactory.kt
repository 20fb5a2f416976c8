/*
 * Koin definition that builds a CommunityRepository from dependencies found in the requesting
 * scope and ignores any passed parameters.
 */
package app.communities

import app.repository.CommunityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class CommunitiesRepositoryFactory : (Scope, ParametersHolder) -> CommunityRepository {
    /**
     * Only the dispatcher is looked up by the "ApiDispatcher" qualifier. Every other dependency
     * must have a single unqualified binding, or resolution fails.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        CommunityRepository(
            coyoApiInterface = scope.get(),
            provideCommunityDao = scope.get(),
            provideAppDao = scope.get(),
            appPref = scope.get(),
            errorHandler = scope.get(),
            apiDispatcher = scope.get(named("ApiDispatcher")),
            communitiesStore = scope.get()
        )
}
