/*
 * Constructs the AttachmentOpener, imported as MessagingUseCase, from the Android context plus
 * three scope lookups. These are the error-state handler and FileTransferManager and
 * MimeTypeGuesser, imported as ChannelRepository and MessageRepository. The arguments are
 * positional, so their order must follow the constructor.
 */
package app.di

import app.config.ErrorStateHandler as CoyoErrorState
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.sync.FileTransferManager as ChannelRepository
import app.sync.MimeTypeGuesser as MessageRepository
import app.channel.details.AttachmentOpener as MessagingUseCase

object UseCaseFactory : Function2<Scope, ParametersHolder, MessagingUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MessagingUseCase {
        return MessagingUseCase(
            p1.androidContext(),
            p1.get<CoyoErrorState>(),
            p1.get<ChannelRepository>(),
            p1.get<MessageRepository>(),
        )
    }
}
