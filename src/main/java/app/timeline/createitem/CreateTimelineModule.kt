package app.timeline.createitem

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

    /**
     * The scope qualifier is built from CreateTimelineItemActivity and is added to the module only
     * after every definition below is registered.
     */
    val module: ik.a_2 = hj.j_2.c(false, false, { scopeModule: ik.a_2 ->
        val scopeQualifier = kk.c_2(CreateTimelineItemActivity::class)
        val scope = androidx.appcompat.widget.v_2(scopeQualifier, scopeModule.f)

        // The view model is the only Factory definition here; every other definition is Single.
        val viewModelDefinition = fk.a_2<CreateTimelineItemViewModel>(
            scope.n, CreateTimelineItemViewModel::class, null, CreateItemViewModelFactory,
            fk.c_2.Factory, emptyList(), fk.d_2(false, false, false, 4), null, 128
        )
        // qualifier of the sender id definition below
        val senderIdQualifier: kk.b_2 = r3.b5_2.a(scope.o, viewModelDefinition, viewModelDefinition, "senderId")

        // Registered under the qualifier derived from the view model definition, unlike the
        // name-string qualifiers below.
        w8.n5_2.a(
            scope.o,
            fk.a_2<String>(
                scope.n, String::class, senderIdQualifier, SenderIdExtractor,
                fk.c_2.Single, emptyList(), fk.d_2(false, false, false, 4), null, 128
            )
        )
        // The three String definitions are told apart only by their qualifiers.
        w8.n5_2.a(
            scope.o,
            fk.a_2<String>(
                scope.n, String::class, sd.a_2.e("senderName"), SenderNameExtractor,
                fk.c_2.Single, emptyList(), fk.d_2(false, false, false, 4), null, 128
            )
        )
        w8.n5_2.a(
            scope.o,
            fk.a_2<String>(
                scope.n, String::class, sd.a_2.e("timelineType"), TimelineTypeExtractor,
                fk.c_2.Single, emptyList(), fk.d_2(false, false, false, 4), null, 128
            )
        )

        // Layout Managers
        val attachmentsLayoutManager = fk.a_2<LinearLayoutManager>(
            scope.n, LinearLayoutManager::class, sd.a_2.e("AttachmentsLayoutManager"), LayoutManagerFactory,
            fk.c_2.Single, emptyList(), fk.d_2(false, false, false, 4), null, 128
        )
        // Kept in a variable so the next line can act on this same definition.
        w8.n5_2.a(scope.o, attachmentsLayoutManager)
        cd.a_2.c(attachmentsLayoutManager, LinearLayoutManager::class)

        w8.n5_2.a(
            scope.o,
            fk.a_2<CommentsPresenter>(
                scope.n, CommentsPresenter::class, null, CreateItemRepositoryFactory,
                fk.c_2.Single, emptyList(), fk.d_2(false, false, false, 4), null, 128
            )
        )
        w8.n5_2.a(
            scope.o,
            fk.a_2<AttachmentPreviewAdapter>(
                scope.n, AttachmentPreviewAdapter::class, null, DraftStoreFactory,
                fk.c_2.Single, emptyList(), fk.d_2(false, false, false, 4), null, 128
            )
        )
        // A second LinearLayoutManager, separate from AttachmentsLayoutManager and built by
        // LinearLayoutFactory rather than LayoutManagerFactory.
        w8.n5_2.a(
            scope.o,
            fk.a_2<LinearLayoutManager>(
                scope.n, LinearLayoutManager::class, sd.a_2.e("LinkPreviewsLayoutManager"), LinearLayoutFactory,
                fk.c_2.Single, emptyList(), fk.d_2(false, false, false, 4), null, 128
            )
        )
        w8.n5_2.a(
            scope.o,
            fk.a_2<BackgroundTaskRunner>(
                scope.n, BackgroundTaskRunner::class, null, CreateTimelineItemFactory,
                fk.c_2.Single, emptyList(), fk.d_2(false, false, false, 4), null, 128
            )
        )
        w8.n5_2.a(
            scope.o,
            fk.a_2<ContactPresenter>(
                scope.n, ContactPresenter::class, null, TimelinePresenterFactory,
                fk.c_2.Single, emptyList(), fk.d_2(false, false, false, 4), null, 128
            )
        )

        // Added last, after the whole block of definitions.
        scopeModule.e.add(scopeQualifier)
    }, 3)
}
