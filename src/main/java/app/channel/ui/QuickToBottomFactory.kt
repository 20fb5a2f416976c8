/*
 * Koin definition that builds a QuickToBottomVisualizer from the GroupChannelActivity in the
 * current scope and ignores the parameters.
 */
package app.channel.ui

import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer

object QuickToBottomFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, QuickToBottomVisualizer> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): QuickToBottomVisualizer {
        return QuickToBottomVisualizer(
            scope.get<GroupChannelActivity>(GroupChannelActivity::class, null, null)
        )
    }
}
