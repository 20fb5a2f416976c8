package app.channel.ui

import app.di.ScopedResolverHelper
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity

object SingleChannelActivityFactory : (mk.b_2, jk.a_2) -> ChannelMapper {
    override fun invoke(scope: mk.b_2, parameters: jk.a_2): ChannelMapper {
        // Resolves a scoped SingleChannelActivity instance. The cast throws ClassCastException if
        // the result is not a ChannelMapper.
        return ScopedResolverHelper.resolveScoped(
            scope,
            "\$this\$scoped",
            parameters,
            "it",
            SingleChannelActivity::class.java,
            null,
            null
        ) as ChannelMapper
    }
}
