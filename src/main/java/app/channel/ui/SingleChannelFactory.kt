/*
 * Builds a SingleChannelHelper whose context is the SingleChannelActivity from the Koin scope; the
 * parameters holder is unused.
 */
package app.channel.ui

import app.channel.helper.SingleChannelHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity

object SingleChannelFactory : (Scope, ParametersHolder) -> SingleChannelHelper {

    override fun invoke(scope: Scope, paramsHolder: ParametersHolder): SingleChannelHelper =
        SingleChannelHelper(context = scope.get<SingleChannelActivity>(qualifier = null))
}
