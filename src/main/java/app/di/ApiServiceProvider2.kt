/*
 * Koin definition function that builds a ChannelsRepository. On each invoke it pulls six
 * collaborators from the given scope and passes them by position to the constructor, so their
 * order must match the constructor's parameter order.
 */
package app.di

import app.apps.ChannelsRepository
import app.data.AppPreferences
import app.config.ErrorStateHandler
import app.sync.PreviewManager
import app.sync2.ChannelRepository
import app.sync2.MessageDaoWrapper
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ApiServiceProvider2 : Function2<Scope, ParametersHolder, ChannelsRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ChannelsRepository {
        return ChannelsRepository(
            p1.get<AppPreferences>(),
            p1.get<CoyoApiInterface>(),
            p1.get<MessageDaoWrapper>(),
            p1.get<ChannelRepository>(),
            p1.get<PreviewManager>(),
            p1.get<ErrorStateHandler>()
        )
    }

    companion object {
        /**
         * Shared stateless instance, used as the definition argument when the repository is
         * registered.
         */
        val instance = ApiServiceProvider2()
    }
}
