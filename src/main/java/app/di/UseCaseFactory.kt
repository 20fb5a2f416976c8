package app.di

import error.CoyoErrorState
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import repository.ChannelRepository
import repository.MessageRepository
import usecase.MessagingUseCase

object UseCaseFactory : Function2<Scope, jk.a_2, MessagingUseCase> {
    override fun invoke(p1: Scope, p2: jk.a_2): MessagingUseCase {
        // The context comes from Koin's androidContext(), and both repositories must be registered
        // in this scope.
        return MessagingUseCase(
            p1.androidContext(),
            p1.get<CoyoErrorState>(),
            p1.get<ChannelRepository>(),
            p1.get<MessageRepository>(),
        )
    }
}
