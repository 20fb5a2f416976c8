/*
 * Registers a Koin module whose definitions all live in the scope tied to
 * CreateTimelineItemActivity. Each entry hands construction to a factory or extractor object. The
 * module provides a view model, three String values, two layout managers, two presenters, an
 * attachment adapter and a task runner.
 */
package app.timeline.createitem

import org.koin.core.qualifier.named
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import androidx.recyclerview.widget.LinearLayoutManager
import app.timeline.details.AttachmentPreviewAdapter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel
import app.channel.ui.CommentsPresenter
import app.mentions.ContactPresenter
import navigation.BackgroundTaskRunner

/**
 * Builds the module for everything scoped to [CreateTimelineItemActivity].
 */
object CreateTimelineModule {

    val module: Module = module {
        // Scoped instances are created once per open activity scope and dropped when it closes, so
        // each activity instance gets its own copies.
        scope<CreateTimelineItemActivity> {
            viewModel<CreateTimelineItemViewModel>(definition = CreateItemViewModelFactory)
            // The three String bindings share one type, so consumers must ask for them by these
            // exact qualifier names, since an unqualified String lookup matches none of them.
            scoped<String>(named("senderId"), SenderIdExtractor)
            scoped<String>(named("senderName"), SenderNameExtractor)
            scoped<String>(named("timelineType"), TimelineTypeExtractor)

            // Layout Managers
            scoped<LinearLayoutManager>(named("AttachmentsLayoutManager"), LayoutManagerFactory)
            scoped<CommentsPresenter>(definition = CreateItemRepositoryFactory)
            scoped<AttachmentPreviewAdapter>(definition = DraftStoreFactory)
            // The qualifier keeps this manager apart from AttachmentsLayoutManager, because one
            // LinearLayoutManager can serve only one RecyclerView at a time.
            scoped<LinearLayoutManager>(named("LinkPreviewsLayoutManager"), LinearLayoutFactory)
            scoped<BackgroundTaskRunner>(definition = CreateTimelineItemFactory)
            scoped<ContactPresenter>(definition = TimelinePresenterFactory)
        }
    }
}
