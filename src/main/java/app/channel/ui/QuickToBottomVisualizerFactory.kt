/*
 * A Koin definition function that builds a QuickToBottomVisualizer from the SingleChannelActivity
 * resolved in the given scope, with no qualifier or parameters; the passed parameters are ignored.
 */
package app.channel.ui

import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity

object QuickToBottomVisualizerFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> QuickToBottomVisualizer {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): QuickToBottomVisualizer =
            QuickToBottomVisualizer(scope.get<SingleChannelActivity>(SingleChannelActivity::class, null, null))
}
