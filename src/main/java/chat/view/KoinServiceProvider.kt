package chat.view

import service.InjectedService

/**
 * Each call resolves InjectedService from the owner's Koin container.
 */
class KoinServiceProvider(
        private val koinOwner: dk.a_2,
        qualifier: kk.a_2?,
        parameters: (() -> Any)?
) : () -> InjectedService {
    override fun invoke(): InjectedService =
            koinOwner.getKoin().a.h().c<InjectedService>(InjectedService::class, null, null)
}
