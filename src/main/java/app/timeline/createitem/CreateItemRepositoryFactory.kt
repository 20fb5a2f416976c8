package app.timeline.createitem

import androidx.lifecycle.w_2
import app.channel.ui.CommentsPresenter
import app.channel.ui.ContactUpdateListener
import app.image.ImageLoader
import app.sync.PreviewManager
import app.sync.UploadManager
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

object CreateItemRepositoryFactory : Function2<mk.b_2, jk.a_2, Any> {

    override fun invoke(scope: mk.b_2, params: jk.a_2): Any {
        // The activity fills two parameters. If it stops implementing ContactUpdateListener or
        // w_2, the cast throws ClassCastException.
        return CommentsPresenter(
            scope.c(ImageLoader::class, null, null) as ImageLoader,
            scope.c(CreateTimelineItemActivity::class, null, null) as ContactUpdateListener,
            scope.c(PreviewManager::class, null, null) as PreviewManager,
            scope.c(UploadManager::class, null, null) as UploadManager,
            scope.c(CreateTimelineItemActivity::class, null, null) as w_2
        )
    }

}
