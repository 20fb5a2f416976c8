/*
 * Koin module that gives each CommunitiesListActivity scope one AppClickHandler result and builds
 * a new CommunityRepository for every request.
 */
package app.communities

import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity
import org.koin.dsl.module

val communitiesModule = module {
    scope<CommunitiesListActivity> {
        scoped(definition = AppClickHandler())
    }

    factory(definition = CommunitiesRepositoryFactory())
}
