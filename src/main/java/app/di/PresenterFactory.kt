/*
 * Builds a UrlNavigator for the activity passed as the first call parameter, joining it with
 * preferences, a Navigator, feature, timeline, page and community dependencies and an error
 * handler from the scope. Two coroutine contexts reach the constructor: the activity's own
 * coroutineContext and the "ApiDispatcher" one.
 */
package app.di

import app.activity.BaseActivity
import app.analytics.FeatureManager
import app.analytics.UrlNavigator
import app.apps.PageRepository
import app.apps.TimelineInteractor
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.repository.CommunityRepository
import com.quaranix.messenger.android.feature.Navigator
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object PresenterFactory : Function2<Scope, ParametersHolder, UrlNavigator> {
    override fun invoke(scope2: Scope, it: ParametersHolder): UrlNavigator {
        // Destructuring reads the first parameter; resolving fails if none was passed or if it is
        // not a BaseActivity.
        val (activity: BaseActivity) = it
        // Dependencies are resolved in this order before construction
        val preferences = scope2.get<AppPreferences>()
        val navigator = scope2.get<Navigator>()
        val featureManager = scope2.get<FeatureManager>()
        val timelineInteractor = scope2.get<TimelineInteractor>()
        val pageRepository = scope2.get<PageRepository>()
        val coroutineContext = activity.coroutineContext
        val communityRepository = scope2.get<CommunityRepository>()
        val apiDispatcher = scope2.get<CoroutineContext>(qualifier = named("ApiDispatcher"))
        val errorStateHandler = scope2.get<ErrorStateHandler>()
        // Five arguments are resolved inline by type after communityRepository, so they are
        // fetched after all the locals above.
        return UrlNavigator(
            activity,
            preferences,
            navigator,
            featureManager,
            timelineInteractor,
            pageRepository,
            communityRepository,
            scope2.get(),
            scope2.get(),
            scope2.get(),
            scope2.get(),
            scope2.get(),
            coroutineContext,
            apiDispatcher,
            errorStateHandler
        )
    }
}
