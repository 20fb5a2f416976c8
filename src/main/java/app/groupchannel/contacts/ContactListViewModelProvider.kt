/*
 * Builds the GroupChannelViewModel for the contacts scope from the ErrorStateHandler and
 * ChannelsRepository resolved through that scope, passed in that positional order.
 */
package app.groupchannel.contacts

import app.apps.ChannelsRepository
import app.config.ErrorStateHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactListViewModelProvider : (Scope, ParametersHolder) -> GroupChannelViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GroupChannelViewModel {
        return GroupChannelViewModel(
            scope.get<ErrorStateHandler>(),
            scope.get<ChannelsRepository>()
        )
    }
}
