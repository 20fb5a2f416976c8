/*
 * Supplies the channel id for the contacts scope: the host activity's "channelId" intent extra or,
 * when that extra is absent, the id of Attachment2.createDefault().
 */
package app.groupchannel.contacts

import androidx.fragment.app.Fragment
import app.model.Attachment2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChannelIdProvider2 : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, parameters: ParametersHolder): String {
        return scope.get<Fragment>()
            .requireActivity()
            .intent
            .getStringExtra("channelId")
            ?: Attachment2.createDefault().id
    }
}
