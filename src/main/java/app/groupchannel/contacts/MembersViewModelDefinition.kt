/*
 * Builds a ChannelPermissionsViewModel from three scope lookups: the channels repository, the
 * error handler and the translations repository, in that constructor order. No named qualifier or
 * parameter is used.
 */
package app.groupchannel.contacts

import app.apps.ChannelsRepository
import app.channel.details.ChannelPermissionsViewModel
import app.config.ErrorStateHandler
import app.repository.TranslationsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MembersViewModelDefinition : (Scope, ParametersHolder) -> ChannelPermissionsViewModel {

    override fun invoke(p0: Scope, p1: ParametersHolder): ChannelPermissionsViewModel {
        return ChannelPermissionsViewModel(
            p0.get<ChannelsRepository>(
                ChannelsRepository::class,
                null,
                null
            ),
            p0.get<ErrorStateHandler>(ErrorStateHandler::class, null, null),
            p0.get<TranslationsRepository>(
                TranslationsRepository::class,
                null,
                null
            )
        )
    }
}
