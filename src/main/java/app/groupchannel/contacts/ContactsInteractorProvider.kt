package app.groupchannel.contacts

import app.config.ErrorStateHandler
import app.contacts.group.ContactsInteractor
import od.n_2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ContactsInteractorProvider : (Scope, ParametersHolder) -> ContactsInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContactsInteractor {
        // Both schedulers have type n_2, so only the MainScheduler and DbScheduler qualifiers keep
        // them in the right argument order.
        return ContactsInteractor(
            scope.get<ErrorStateHandler>(),
            scope.get<n_2>(n_2::class, named("MainScheduler"), null),
            scope.get<n_2>(n_2::class, named("DbScheduler"), null)
        )
    }
}
