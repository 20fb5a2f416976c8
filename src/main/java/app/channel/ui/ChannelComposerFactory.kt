package app.channel.ui

import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.di.ParametersHolder
import app.di.Scope2
import app.di.named
import app.sync2.MessageDaoWrapper

object ChannelComposerFactory : (Scope2, ParametersHolder) -> ChannelMessagesLoader {

    /**
     * Every dependency is unqualified except the channel id, the String bound under "ChannelId".
     * The scrollController type is inferred from the parameter.
     */
    override fun invoke(scope: Scope2, paramsHolder: ParametersHolder): ChannelMessagesLoader =
        ChannelMessagesLoader(
            channelId = scope.get<String>(qualifier = named("ChannelId")),
            messageDaoWrapper = scope.get<MessageDaoWrapper>(qualifier = null),
            appPreferences = scope.get<AppPreferences>(qualifier = null),
            scrollController = scope.get(qualifier = null),
            errorHandler = scope.get<ErrorStateHandler>(qualifier = null)
        )
}
