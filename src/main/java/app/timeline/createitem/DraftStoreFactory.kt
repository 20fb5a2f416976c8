package app.timeline.createitem

import app.channel.details.NameCallback
import app.image.ImageLoader
import app.timeline.details.AttachmentPreviewAdapter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

object DraftStoreFactory : Function2<mk.b_2, jk.a_2, Any> {

    override fun invoke(scope: mk.b_2, params: jk.a_2): Any {
        // The activity is cast to both NameCallback and LinkPreviewRemovedCallback; the last
        // argument is always true.
        return AttachmentPreviewAdapter(
            scope.c(ImageLoader::class, null, null) as ImageLoader,
            scope.c(CreateTimelineItemActivity::class, null, null) as NameCallback,
            scope.c(CreateTimelineItemActivity::class, null, null) as LinkPreviewRemovedCallback,
            true
        )
    }

}
