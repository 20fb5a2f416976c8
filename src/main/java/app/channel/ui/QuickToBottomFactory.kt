package app.channel.ui

import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer

/**
 * Builds the visualizer for the GroupChannelActivity in the scope. The parameters are not used.
 */
object QuickToBottomFactory : Function2<mk.b_2, jk.a_2, QuickToBottomVisualizer> {
    override fun invoke(scope: mk.b_2, parameters: jk.a_2): QuickToBottomVisualizer {
        return QuickToBottomVisualizer(
            scope.c(GroupChannelActivity::class, null, null)
        )
    }
}
