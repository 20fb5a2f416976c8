/*
 * Koin definition that builds NewsFeedViewModel from the scope's services and the
 * HomeFeedsFragment's arguments. It substitutes empty strings for missing text, PERSONAL_TIMELINE
 * for a missing feed type and null for a missing selected tab.
 */
package app.article

import com.quaranix.messenger.android.feature.apps.AppType
import com.quaranix.messenger.android.feature.home.news.FeedType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val HomeFeedsViewModelFactory = { scope: Scope, params: ParametersHolder ->
    with(NewsFeedViewModel.Companion) {
        // The dispatcher is looked up under the DbDispatcher qualifier, not by type alone.
        // senderId fills two consecutive parameters, so both get the same value or both are empty.
        NewsFeedViewModel(
            scope.get(),
            scope.get(named("DbDispatcher")),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get<HomeFeedsFragment>().arguments?.getString("senderId") ?: "",
            // the space (page or community) is the sender: its id and slug
            scope.get<HomeFeedsFragment>().arguments?.getString("senderId") ?: "",
            scope.get<HomeFeedsFragment>().arguments?.getString("senderSlug") ?: "",
            scope.get<HomeFeedsFragment>().arguments?.getSerializable("feedType") as FeedType?
                ?: FeedType.PERSONAL_TIMELINE,
            scope.get<HomeFeedsFragment>().arguments?.getSerializable("selectedFeedTab") as AppType?,
            scope.get<HomeFeedsFragment>().arguments?.getString("appId") ?: "",
            // the page title is the sender's name
            scope.get<HomeFeedsFragment>().arguments?.getString("senderName") ?: "",
            scope.get()
        )
    }
}
