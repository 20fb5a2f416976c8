package app.timeline.details

import app.apps.CommentsInteractor
import app.apps.TimelineInteractor
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.analytics.FeatureManager
import app.repository.FeedRepository
import app.sync.WebSocketTopicManager
import app.sync2.ContactRepository
import app.sync2.NetworkMonitor
import app.repository.AnalyticsEventRepository
import app.repository.TranslationsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

/**
 * Koin viewModel definition for TimelineDetailsViewModel.
 *
 * All dependencies are resolved from the scope; the dispatcher is looked up
 * with the "ApiDispatcher" qualifier.
 */
internal val TimelineDetailsViewModelDefinition: Function2<Scope, ParametersHolder, TimelineDetailsViewModel> =
    {
        scope, _ ->

        val timelineInteractor: TimelineInteractor = scope.get()

        val appPreferences: AppPreferences = scope.get()

        val errorStateHandler: ErrorStateHandler = scope.get()

        val apiDispatcher: CoroutineContext = scope.get(
            qualifier = named("ApiDispatcher")
        )

        val featureManager: FeatureManager = scope.get()

        val commentsInteractor: CommentsInteractor = scope.get()

        val feedRepository: FeedRepository = scope.get()

        val contactRepository: ContactRepository = scope.get()

        val analyticsEventRepository: AnalyticsEventRepository = scope.get()

        val networkMonitor: NetworkMonitor = scope.get()

        val webSocketTopicManager: WebSocketTopicManager = scope.get()

        val translationsRepository: TranslationsRepository = scope.get()

        TimelineDetailsViewModel(
            timelineInteractor = timelineInteractor,
            appPreferences = appPreferences,
            errorStateHandler = errorStateHandler,
            apiDispatcher = apiDispatcher,
            featureManager = featureManager,
            commentsInteractor = commentsInteractor,
            feedRepository = feedRepository,
            contactRepository = contactRepository,
            analyticsEventRepository = analyticsEventRepository,
            networkMonitor = networkMonitor,
            webSocketTopicManager = webSocketTopicManager,
            translationsRepository = translationsRepository
        )
    }
