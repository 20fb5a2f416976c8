/*
 * Builds a comments presenter for a Koin scope, resolving each constructor argument from that
 * scope.
 */
package app.channel.ui

import app.sync.PreviewManager
import app.sync.UploadManager
import app.image.ImageLoader
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChannelDependencyFactory : (Scope, ParametersHolder) -> CommentsPresenter {
    /**
     * The same SingleChannelActivity is resolved and passed twice. Each get fails if its type is
     * missing from the scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): CommentsPresenter {
        return CommentsPresenter(
            scope.get<ImageLoader>(),
            scope.get<SingleChannelActivity>(),
            scope.get<PreviewManager>(),
            scope.get<UploadManager>(),
            scope.get<SingleChannelActivity>()
        )
    }
}
