/*
 * Koin factory for an AttachmentPreviewAdapter. The image loader is looked up by type. The name
 * callback and the link-preview-removed callback are both looked up under the
 * CreateTimelineItemActivity key, and the last argument is fixed to true.
 */
package app.timeline.createitem

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.channel.details.NameCallback
import app.image.ImageLoader
import app.timeline.details.AttachmentPreviewAdapter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

object DraftStoreFactory : Function2<Scope, ParametersHolder, AttachmentPreviewAdapter> {

    override fun invoke(scope: Scope, params: ParametersHolder): AttachmentPreviewAdapter {
        return AttachmentPreviewAdapter(
            scope.get<ImageLoader>(ImageLoader::class, null, null),
            scope.get<NameCallback>(CreateTimelineItemActivity::class, null, null),
            scope.get<LinkPreviewRemovedCallback>(CreateTimelineItemActivity::class, null, null),
            true
        )
    }

}
