/*
 * Koin definition that ignores its scope and parameters and always returns ChannelType.SINGLE.
 */
package app.channel.ui

import com.quaranix.messenger.android.io.persistence.data.ChannelType

object ChannelTypeFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ChannelType> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): ChannelType {
        return ChannelType.SINGLE
    }
}
