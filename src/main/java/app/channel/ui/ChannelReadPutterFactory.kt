package app.channel.ui

import app.data.AppPreferences
import com.quaranix.messenger.android.feature.channel.ChannelReadPutter
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity

object ChannelReadPutterFactory : Function2<mk.b_2, jk.a_2, ChannelReadPutter> {
    override fun invoke(scope: mk.b_2, parameters: jk.a_2): ChannelReadPutter {
        // The channel id is resolved under the "ChannelId" qualifier. The argument order must
        // match the ChannelReadPutter constructor. The parameters are not used.
        return ChannelReadPutter(
            scope.c(String::class, sd.a_2.e("ChannelId"), null),
            scope.c(ChannelReadState::class, null, null),
            scope.c(GroupChannelActivity::class, null, null),
            scope.c(AppPreferences::class, null, null)
        )
    }
}
