/*
 * Registers a Koin definition, scoped to CommunityDetailsActivity, that builds
 * CommunityDetailsViewModel from injected dependencies plus the community id or slug taken from
 * that activity.
 */
package app.communities

import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val CommunityDetailsModule = module {

    // The activity scope gives this definition access to the CommunityDetailsActivity instance,
    // which supplies the id or slug argument.
    scope<CommunityDetailsActivity> {
        viewModel {
            CommunityDetailsViewModel(
                get(),
                get(),
                get(),
                get(named("ApiDispatcher")),
                get(),
                get<CommunityDetailsActivity>().communityIdOrSlug,
                get()
            )
        }
    }
}
