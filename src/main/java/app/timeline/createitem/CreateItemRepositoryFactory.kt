/*
 * Koin factory that builds a CommentsPresenter for the create-timeline-item screen. The image
 * loader, preview manager and upload manager are looked up by their own types. The listener and
 * the lifecycle owner are both looked up under the CreateTimelineItemActivity key, so that one
 * registered object must supply both roles. The parameter holder goes unused.
 */
package app.timeline.createitem

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.lifecycle.LifecycleOwner
import app.channel.ui.CommentsPresenter
import app.channel.ui.ContactUpdateListener
import app.image.ImageLoader
import app.sync.PreviewManager
import app.sync.UploadManager
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

object CreateItemRepositoryFactory : Function2<Scope, ParametersHolder, CommentsPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): CommentsPresenter {
        // The activity fills two parameters. If it stops implementing ContactUpdateListener or
        // LifecycleOwner, the cast throws ClassCastException.
        return CommentsPresenter(
            scope.get<ImageLoader>(ImageLoader::class, null, null),
            scope.get<ContactUpdateListener>(CreateTimelineItemActivity::class, null, null),
            scope.get<PreviewManager>(PreviewManager::class, null, null),
            scope.get<UploadManager>(UploadManager::class, null, null),
            scope.get<LifecycleOwner>(CreateTimelineItemActivity::class, null, null)
        )
    }

}
