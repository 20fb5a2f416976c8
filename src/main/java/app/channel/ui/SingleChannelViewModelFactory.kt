package app.channel.ui

import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.sync.ModelSyncer
import app.sync2.MessageDaoWrapper
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity

internal object SingleChannelViewModelFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> ChannelScrollController {

    /**
     * The scheduler and channel id are resolved by their name qualifiers, and the rest by type
     * alone. The argument order must match the ChannelScrollController constructor. params is not
     * used.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ChannelScrollController {
        return ChannelScrollController(
            scope.get(od.n_2::class, org.koin.core.qualifier.named("MainScheduler"), null),
            scope.get(MessageDaoWrapper::class, null, null),
            scope.get(String::class, org.koin.core.qualifier.named("ChannelId"), null),
            scope.get(SingleChannelActivity::class, null, null),
            scope.get(AppPreferences::class, null, null),
            scope.get(ErrorStateHandler::class, null, null),
            scope.get(ModelSyncer::class, null, null)
        )
    }
}
