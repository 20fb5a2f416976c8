/*
 * Koin lookup function: each invoke fetches the InjectedService from the given component's
 * container, with no qualifier or parameters.
 */
package chat.view

import service.InjectedService

class KoinServiceProvider(
        private val koinOwner: org.koin.core.component.KoinComponent,
        qualifier: org.koin.core.qualifier.Qualifier?,
        parameters: (() -> Any)?
) : () -> InjectedService {
    override fun invoke(): InjectedService =
            koinOwner.getKoin().get<InjectedService>(InjectedService::class, null, null)
}
