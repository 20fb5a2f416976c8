package app.channel.ui

import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity

/**
 * Creates a QuickToBottomVisualizer around the SingleChannelActivity that scope.c returns.
 */
object QuickToBottomVisualizerFactory : (mk.b, jk.a) -> QuickToBottomVisualizer {
    override fun invoke(scope: mk.b, parameters: jk.a): QuickToBottomVisualizer =
            QuickToBottomVisualizer(scope.c(SingleChannelActivity::class, null, null))
}
