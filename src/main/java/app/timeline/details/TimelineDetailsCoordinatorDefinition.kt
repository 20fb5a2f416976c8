package app.timeline.details

import app.channel.details.NameCallback
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import app.image.ImageLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin scoped definition for AttachmentPreviewAdapter.
 *
 * The scoped TimelineDetailsActivity is passed as the NameCallback;
 * the remaining constructor parameters keep their defaults.
 */
internal val TimelineDetailsCoordinatorDefinition: Function2<Scope, ParametersHolder, AttachmentPreviewAdapter> =
    {
        scope, _ ->

        val imageLoader: ImageLoader = scope.get()

        val nameCallback: NameCallback = scope.get<TimelineDetailsActivity>() as NameCallback

        AttachmentPreviewAdapter(
            imgLoader = imageLoader,
            nameCallback = nameCallback
        )
    }
