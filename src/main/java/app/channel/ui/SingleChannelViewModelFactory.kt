/*
 * Creates a ChannelScrollController from a Koin scope and ignores the given parameters. The main
 * scheduler and the channel id are resolved by their named qualifiers and every other dependency
 * by type alone. Arguments are passed in the controller's constructor order, and resolution fails
 * if the scope lacks any of them.
 */
package app.channel.ui

import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.sync.ModelSyncer
import app.sync2.MessageDaoWrapper
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity

internal object SingleChannelViewModelFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> ChannelScrollController {

    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ChannelScrollController {
        return ChannelScrollController(
            scope.get<io.reactivex.Scheduler>(io.reactivex.Scheduler::class, org.koin.core.qualifier.named("MainScheduler"), null),
            scope.get<MessageDaoWrapper>(MessageDaoWrapper::class, null, null),
            scope.get<String>(String::class, org.koin.core.qualifier.named("ChannelId"), null),
            scope.get<SingleChannelActivity>(SingleChannelActivity::class, null, null),
            scope.get<AppPreferences>(AppPreferences::class, null, null),
            scope.get<ErrorStateHandler>(ErrorStateHandler::class, null, null),
            scope.get<ModelSyncer>(ModelSyncer::class, null, null)
        )
    }
}
