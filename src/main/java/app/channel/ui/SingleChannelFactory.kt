package app.channel.ui

import app.channel.helper.SingleChannelHelper
import app.di.ParametersHolder
import app.di.Scope2
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity

object SingleChannelFactory : (Scope2, ParametersHolder) -> SingleChannelHelper {

    /**
     * The helper's context is the SingleChannelActivity taken from the scope.
     */
    override fun invoke(scope: Scope2, paramsHolder: ParametersHolder): SingleChannelHelper =
        SingleChannelHelper(context = scope.get<SingleChannelActivity>(qualifier = null))
}
