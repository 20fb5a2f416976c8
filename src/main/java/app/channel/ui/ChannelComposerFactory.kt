/*
 * Builds a ChannelMessagesLoader by resolving each constructor argument from the given Koin scope.
 * The parameters holder is never read, so every dependency, the channel id included, must already
 * be bound in that scope.
 */
package app.channel.ui

import app.config.ErrorStateHandler
import app.data.AppPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named
import app.sync2.MessageDaoWrapper

object ChannelComposerFactory : (Scope, ParametersHolder) -> ChannelMessagesLoader {

    override fun invoke(scope: Scope, paramsHolder: ParametersHolder): ChannelMessagesLoader =
        ChannelMessagesLoader(
            channelId = scope.get<String>(qualifier = named("ChannelId")),
            messageDaoWrapper = scope.get<MessageDaoWrapper>(qualifier = null),
            sharedPreferences = scope.get<AppPreferences>(qualifier = null),
            scroller = scope.get(qualifier = null),
            errorHandler = scope.get<ErrorStateHandler>(qualifier = null)
        )
}
