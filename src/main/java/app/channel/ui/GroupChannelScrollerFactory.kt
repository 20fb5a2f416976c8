package app.channel.ui

import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.sync.ModelSyncer
import app.sync2.MessageDaoWrapper
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity

object GroupChannelScrollerFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ChannelScrollController> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): ChannelScrollController {
        // The order must match the ChannelScrollController constructor. The scheduler and the
        // channel id are resolved by their "MainScheduler" and "ChannelId" qualifiers.
        return ChannelScrollController(
            scope.get(od.n_2::class, org.koin.core.qualifier.named("MainScheduler"), null),
            scope.get(MessageDaoWrapper::class, null, null),
            scope.get(String::class, org.koin.core.qualifier.named("ChannelId"), null),
            scope.get(GroupChannelActivity::class, null, null),
            scope.get(AppPreferences::class, null, null),
            scope.get(ErrorStateHandler::class, null, null),
            scope.get(ModelSyncer::class, null, null)
        )
    }
}
