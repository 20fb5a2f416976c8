/*
 * Koin definition that builds a ChannelReadPutter for the current scope from four scoped bindings.
 */
package app.channel.ui

import app.data.AppPreferences
import com.quaranix.messenger.android.feature.channel.ChannelReadPutter
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity

object ChannelReadPutterFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ChannelReadPutter> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): ChannelReadPutter {
        // Arguments follow the ChannelReadPutter constructor order; the channel id must be a
        // String bound under the "ChannelId" qualifier, and parameters is ignored.
        return ChannelReadPutter(
            scope.get<String>(String::class, org.koin.core.qualifier.named("ChannelId"), null),
            scope.get<SendChannelReadQueue>(SendChannelReadQueue::class, null, null),
            scope.get<GroupChannelActivity>(GroupChannelActivity::class, null, null),
            scope.get<AppPreferences>(AppPreferences::class, null, null)
        )
    }
}
