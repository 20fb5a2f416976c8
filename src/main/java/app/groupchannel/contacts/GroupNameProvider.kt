/*
 * Reads the group name from the "groupName" extra of the group details activity's intent. It gives
 * an empty string when the extra is absent, so the result is never null.
 */
package app.groupchannel.contacts

import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GroupNameProvider : (Scope, ParametersHolder) -> String {

    override fun invoke(p0: Scope, p1: ParametersHolder): String {
        return p0.get<ChannelGroupDetailsActivity>(ChannelGroupDetailsActivity::class, null, null)
            .intent.getStringExtra("groupName")?:""
    }
}
