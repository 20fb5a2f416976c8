/*
 * Builds a DraftManager from the SingleChannelActivity and the ChannelId-qualified String in the
 * Koin scope, ignoring the parameters holder.
 */
package app.channel.ui

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named
import org.koin.androidx.viewmodel.scope.getViewModel
import com.quaranix.messenger.android.feature.channel.DraftManager
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity

object DraftManagerFactory : (Scope, ParametersHolder) -> DraftManager {

    override fun invoke(scope: Scope, paramsHolder: ParametersHolder): DraftManager =
        DraftManager(
            channelActivity = scope.get<SingleChannelActivity>(qualifier = null),
            channelId = scope.get<String>(qualifier = named("ChannelId")),
            viewModel = scope.getViewModel(
                null,
                null,
                ActivityViewModelStoreFactory(scope),
                ChannelViewModel::class,
                null
            )
        )
}
