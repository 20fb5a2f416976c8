package app.channel.ui

import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.sync.ModelSyncer
import app.sync2.MessageDaoWrapper
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity

object GroupChannelScrollerFactory : Function2<mk.b_2, jk.a_2, ChannelScrollController> {
    override fun invoke(scope: mk.b_2, parameters: jk.a_2): ChannelScrollController {
        // The order must match the ChannelScrollController constructor. The scheduler and the
        // channel id are resolved by their "MainScheduler" and "ChannelId" qualifiers.
        return ChannelScrollController(
            scope.c(od.n_2::class, sd.a_2.e("MainScheduler"), null),
            scope.c(MessageDaoWrapper::class, null, null),
            scope.c(String::class, sd.a_2.e("ChannelId"), null),
            scope.c(GroupChannelActivity::class, null, null),
            scope.c(AppPreferences::class, null, null),
            scope.c(ErrorStateHandler::class, null, null),
            scope.c(ModelSyncer::class, null, null)
        )
    }
}
