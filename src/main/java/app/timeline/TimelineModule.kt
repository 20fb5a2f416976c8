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

object TimelineModule {
/**
 * Holds the count of new timeline posts under a name, shared by every TimelineFragment scope.
 */
val timelineModule = module {
    single(named("newTimelinePostsCounter")) { MutableLiveData<Int>() }

    scope<TimelineFragment> {
        factory { TimelineViewModelFactory(get(), get(), get(), get(), get()) }
        // These values come from parameters given at first lookup in the scope; later lookups
        // return that first value.
        scoped(named("timelineType")) { (timelineType: String) -> timelineType }
        scoped(named("senderId")) { (senderId: String) -> senderId }
        scoped(named("senderName")) { (senderName: String) -> senderName }
        scoped(named("createTimelineItemPermission")) { (createPermission: Boolean) -> createPermission }

        scoped { a1.f_2.a_2() }
        scoped { TimelineAdapterFactory(get(), get(), get(), get(), get()) }
        scoped { TimelineLayoutFactory(get(), get(), get(), get(), get()) }
        scoped { TimelineAdapter(get(), get()) }
        // Built from the application context, not the fragment's.
        scoped { LinearLayoutManager(androidContext()) }
        scoped { TimelineRepositoryFactory(get(), get(), get()) }
    }
}
}
