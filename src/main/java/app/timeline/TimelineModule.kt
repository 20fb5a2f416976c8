/*
 * Registers timeline dependencies with Koin. A new-posts counter and a TimelineRepository live as
 * app-wide singletons, while the view model, the fragment-argument values, the adapter, the layout
 * specs, the layout manager and the feed repository are created per TimelineFragment scope.
 * Factory objects receive the scope and its parameters to build each value.
 */
package app.timeline

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
import app.timeline.TimelineAdapterFactory
import app.timeline.TimelineLayoutFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.timeline.TimelineRepositoryFactory
import app.repository.FeedRepository
import app.repository.TimelineRepository
import app.ui.decoration.CommunityDecorationSpec
import app.ui.decoration.CommunityPaddingSpec
import org.koin.androidx.viewmodel.dsl.viewModel

object TimelineModule {
val timelineModule = module {
    // Shared by name across the app; it holds no value until something posts one.
    single(named("newTimelinePostsCounter")) { MutableLiveData<Int>() }
    single { TimelineRepository() }

    scope<TimelineFragment> {
        viewModel<TimelineViewModel> { TimelineViewModelFactory(this, it) }
        // These values come from the fragment's arguments.
        scoped<String>(named("timelineType")) { TimelineSourceTypeFactory(this, it) }
        scoped<String>(named("senderId"), SenderIdResolver)
        scoped<String>(named("senderName"), TimelineTitleProvider)
        scoped<Boolean>(named("createTimelineItemPermission"), CreatePermissionResolver)

        scoped<TimelineAdapter>(definition = TimelineAdapterFactory)
        scoped<CommunityDecorationSpec>(definition = TimelineLayoutFactory)
        scoped<CommunityPaddingSpec>(definition = TimelineDecorationFactory)
        // Built from the context registered with Koin at startup, not the fragment's.
        scoped { LinearLayoutManager(androidContext()) }
        scoped<FeedRepository> { TimelineRepositoryFactory(this, it) }
    }
}
}
