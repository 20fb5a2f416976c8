/*
 * Koin definition that resolves a ChannelMapper by passing the scope, the parameters and the
 * SingleChannelActivity class to ScopedResolverHelper.
 */
package app.channel.ui

import app.di.ScopedResolverHelper
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity

object SingleChannelActivityFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> ChannelMapper {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): ChannelMapper {
        // The unchecked "as" throws if the resolved object is null or is not a ChannelMapper.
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
