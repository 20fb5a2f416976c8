/*
 * Builds a CommentsPresenter from bindings in the Koin scope, ignoring the parameters holder. The
 * same GroupChannelActivity binding is requested twice: once as presenterView and once as
 * channelViewModel.
 */
package app.channel.ui

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.image.ImageLoader
import app.sync.PreviewManager
import app.sync.UploadManager
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity

object GroupChannelFactory : (Scope, ParametersHolder) -> CommentsPresenter {

    override fun invoke(scope: Scope, paramsHolder: ParametersHolder): CommentsPresenter =
        CommentsPresenter(
            imageLoader = scope.get<ImageLoader>(qualifier = null),
            presenterView = scope.get<GroupChannelActivity>(qualifier = null),
            previewManager = scope.get<PreviewManager>(qualifier = null),
            uploadManager = scope.get<UploadManager>(qualifier = null),
            channelViewModel = scope.get<GroupChannelActivity>(qualifier = null)
        )
}
