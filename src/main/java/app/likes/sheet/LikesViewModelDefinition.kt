/*
 * Koin definition for LikesViewModel, built from the "ApiDispatcher" context and the feed
 * repository, network status, feature manager and translations repository resolved from the scope.
 */
package app.likes.sheet

import app.analytics.FeatureManager
import org.koin.core.parameter.ParametersHolder
import app.model.NetworkStatus
import app.repository.FeedRepository
import app.repository.TranslationsRepository
import kotlin.coroutines.CoroutineContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object LikesViewModelDefinition : Function2<Scope, ParametersHolder, LikesViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): LikesViewModel {
        val apiDispatcher: CoroutineContext = scope.get(named("ApiDispatcher"))
        val repository: FeedRepository = scope.get()
        val networkStatus: NetworkStatus = scope.get()
        val featureManager: FeatureManager = scope.get()
        val translationsRepository: TranslationsRepository = scope.get()

        // The arguments are positional and in a different order from the lookups above, so keep
        // them matched to the LikesViewModel constructor whenever either changes.
        return LikesViewModel(networkStatus, apiDispatcher, repository, featureManager, translationsRepository)
    }
}
