package app.groupchannel.contacts

import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import jk.ParametersHolder
import mk.Scope2

object GroupNameProvider : (Scope2, ParametersHolder) -> String {

    override fun invoke(p0: Scope2, p1: ParametersHolder): String {
        // A missing "groupName" extra gives an empty string instead of null, because the
        // definition's type is non-null.
        return p0.get<ChannelGroupDetailsActivity>(ChannelGroupDetailsActivity::class, null, null)
            .intent.getStringExtra("groupName")?:""
    }
}
