/*
 * Creates the group channel details view model by resolving eight dependencies from the Koin scope
 * and passing them to the constructor in order. The parameters holder is ignored, so nothing can
 * be supplied at lookup time.
 */
package app.groupchannel.contacts

import app.apps.ChannelsRepository
import app.channel.details.GroupChannelDetailsViewModel
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.persistence.dao.MemberDao
import app.persistence.dao.OfflineDao
import app.repository.TranslationsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import io.reactivex.Scheduler
import org.koin.core.qualifier.named

object GroupDetailsDefinition : (Scope, ParametersHolder) -> GroupChannelDetailsViewModel {

    override fun invoke(p0: Scope, p1: ParametersHolder): GroupChannelDetailsViewModel {
        // The scheduler and the channel id are the only named lookups. Resolution fails unless
        // definitions named MainScheduler and ChannelId can be reached from this scope.
        return GroupChannelDetailsViewModel(p0.get<Scheduler>(
            Scheduler::class,
            named("MainScheduler"),
            null
        ),
            p0.get<ChannelsRepository>(ChannelsRepository::class, null, null),
            p0.get<ErrorStateHandler>(ErrorStateHandler::class, null, null),
            p0.get<AppPreferences>(AppPreferences::class, null, null),
            p0.get<String>(
                String::class,
                named("ChannelId"),
                null
            ),
            p0.get<app.persistence.dao.ChannelDao>(app.persistence.dao.ChannelDao::class, null, null),
            p0.get<MemberDao>(MemberDao::class, null, null),
            p0.get<TranslationsRepository>(
                TranslationsRepository::class,
                null,
                null
            ))

    }
}
