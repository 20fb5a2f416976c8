/*
 * Koin definition that builds the ChannelScrollController for a channel screen from seven bindings
 * in the current scope.
 */
package app.channel.ui

import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.sync.ModelSyncer
import app.sync2.MessageDaoWrapper
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity

object GroupChannelScrollerFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ChannelScrollController> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): ChannelScrollController {
        // Arguments follow the ChannelScrollController constructor order. The Scheduler is picked
        // by the "MainScheduler" qualifier and the channel id by "ChannelId", and the scope must
        // also hold a GroupChannelActivity. Parameters are ignored.
        return ChannelScrollController(
            scope.get<io.reactivex.Scheduler>(io.reactivex.Scheduler::class, org.koin.core.qualifier.named("MainScheduler"), null),
            scope.get<MessageDaoWrapper>(MessageDaoWrapper::class, null, null),
            scope.get<String>(String::class, org.koin.core.qualifier.named("ChannelId"), null),
            scope.get<GroupChannelActivity>(GroupChannelActivity::class, null, null),
            scope.get<AppPreferences>(AppPreferences::class, null, null),
            scope.get<ErrorStateHandler>(ErrorStateHandler::class, null, null),
            scope.get<ModelSyncer>(ModelSyncer::class, null, null)
        )
    }
}
