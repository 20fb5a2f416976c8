package app.channel.ui

import app.di.ParametersHolder
import app.di.Scope2
import app.di.named
import app.di.viewModel
import com.quaranix.messenger.android.feature.channel.DraftManager
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity

object DraftManagerFactory : (Scope2, ParametersHolder) -> DraftManager {

    /**
     * The channel id is the String bound under "ChannelId". The view model is obtained with
     * ChannelViewModelOwnerProvider as its owner provider.
     */
    override fun invoke(scope: Scope2, paramsHolder: ParametersHolder): DraftManager =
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
