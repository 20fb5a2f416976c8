package app.channel.ui

import com.quaranix.messenger.android.io.persistence.data.ChannelType

object ChannelTypeFactory : Function2<mk.b_2, jk.a_2, ChannelType> {
    override fun invoke(scope: mk.b_2, parameters: jk.a_2): ChannelType {
        // Always SINGLE, whatever the scope or parameters.
        return ChannelType.SINGLE
    }
}
