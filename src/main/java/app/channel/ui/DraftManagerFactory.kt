package app.channel.ui

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named
import app.di.viewModel
import com.quaranix.messenger.android.feature.channel.DraftManager
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity

object DraftManagerFactory : (Scope, ParametersHolder) -> DraftManager {

    /**
     * The channel id is the String bound under "ChannelId". The view model is obtained with
     * ChannelViewModelOwnerProvider as its owner provider.
     */
    override fun invoke(scope: Scope, paramsHolder: ParametersHolder): DraftManager =
        DraftManager(
            context = scope.get<SingleChannelActivity>(qualifier = null),
            channelId = scope.get<String>(qualifier = named("ChannelId")),
            channelViewModel = scope.viewModel(
                null,
                null,
                ChannelViewModelOwnerProvider(scope),
                ChannelViewModel::class,
                null
            )
        )
}
