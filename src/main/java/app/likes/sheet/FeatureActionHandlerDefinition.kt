/*
 * Koin definition that builds the sheet's Navigator from the hosting activity, the path bound
 * under the "CacheDirectory" qualifier, and the preferences, model syncer and feature manager
 * resolved from the same scope.
 */
package app.likes.sheet

import app.analytics.FeatureManager
import app.data.AppPreferences
import org.koin.core.parameter.ParametersHolder
import app.sync.ModelSyncer
import com.quaranix.messenger.android.feature.Navigator
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object FeatureActionHandlerDefinition : Function2<Scope, ParametersHolder, Navigator> {
    override fun invoke(scope: Scope, params: ParametersHolder): Navigator {
        // requireActivity throws IllegalStateException while the fragment is detached, so this
        // definition can only be resolved while the sheet is attached.
        val activity = scope.get<LikesBottomSheetFragment>().requireActivity()
        val cacheDirectory = scope.get<String>(named("CacheDirectory"))

        return Navigator(
                activity,
                cacheDirectory,
                scope.get<AppPreferences>(),
                scope.get<ModelSyncer>(),
                scope.get<FeatureManager>())
    }
}
