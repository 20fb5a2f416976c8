package app.channel.ui

import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.sync.ModelSyncer
import app.sync2.MessageDaoWrapper
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity

internal object SingleChannelViewModelFactory : (mk.b_2, jk.a_2) -> ChannelScrollController {

    /**
     * The scheduler and channel id are resolved by their name qualifiers, and the rest by type
     * alone. The argument order must match the ChannelScrollController constructor. params is not
     * used.
     */
    override fun invoke(scope: mk.b_2, params: jk.a_2): ChannelScrollController {
        return ChannelScrollController(
            scope.c(od.n_2::class, sd.a_2.e("MainScheduler"), null),
            scope.c(MessageDaoWrapper::class, null, null),
            scope.c(String::class, sd.a_2.e("ChannelId"), null),
            scope.c(SingleChannelActivity::class, null, null),
            scope.c(AppPreferences::class, null, null),
            scope.c(ErrorStateHandler::class, null, null),
            scope.c(ModelSyncer::class, null, null)
        )
    }
}
