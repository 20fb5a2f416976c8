/*
 * Builds a TimelineViewModel from the current Koin scope; get fails when a definition is missing,
 * while getOrNull lets the community provider and sender name be null. Named qualifiers choose
 * among same-typed definitions.
 */
package app.timeline

import com.quaranix.messenger.android.feature.home.news.FeedType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object TimelineViewModelFactory {
    operator fun invoke(scope: Scope, params: ParametersHolder): TimelineViewModel {
        // feedType is read from the scope's TimelineFragment arguments; a missing argument falls
        // back to PERSONAL_TIMELINE, while a value of another type makes the cast throw.
        return TimelineViewModel(
            timelineInteractor = scope.get(),
            featureManager = scope.get(),
            viewModelErrorHandler = scope.get(),
            communityViewModelProvider = scope.getOrNull(),
            contactRepository = scope.get(),
            analyticsEventRepository = scope.get(),
            timelineRepository = scope.get(),
            sharedPrefsStorage = scope.get(),
            apiDispatcher = scope.get(named("ApiDispatcher")),
            feedRepository = scope.get(),
            senderId = scope.get(named("senderId")),
            senderName = scope.getOrNull(named("senderName")),
            webSocketSubscriptionManager = scope.get(),
            timelineType = scope.get(named("timelineType")),
            refreshSignals = scope.get(),
            feedType = scope.get<TimelineFragment>().arguments?.getSerializable("feedType") as FeedType?
                ?: FeedType.PERSONAL_TIMELINE,
            newTimelinePostsCounter = scope.get(named("newTimelinePostsCounter")),
            translationsRepository = scope.get()
        )
    }
}
