package app.groupchannel.contacts

import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import org.koin.core.parameter.ParametersHolder
import app.model.Attachment2
import org.koin.core.scope.Scope

object ChannelIdProvider : (Scope, ParametersHolder) -> String {
    override fun invoke(p1: Scope, p2: ParametersHolder): String {
        val activity: ChannelGroupDetailsActivity =
            p1.get<ChannelGroupDetailsActivity>(ChannelGroupDetailsActivity::class, null, null)
        // A missing "channelId" extra falls back to the id of the empty channel. This
        // way the named "ChannelId" definition never returns null.
        var channelId: String? = activity.intent.getStringExtra("channelId")
        if (channelId == null) {
            channelId = Attachment2().id
        }
        return channelId
    }
}
