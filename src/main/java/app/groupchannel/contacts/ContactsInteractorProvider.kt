package app.groupchannel.contacts

import app.config.ErrorStateHandler
import app.contacts.group.ContactsInteractor
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ContactsInteractorProvider : (Scope, ParametersHolder) -> ContactsInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContactsInteractor {
        // Both schedulers have type Scheduler, so only the MainScheduler and DbScheduler qualifiers keep
        // them in the right argument order.
        return ContactsInteractor(
            scope.get<ErrorStateHandler>(),
            scope.get<Scheduler>(Scheduler::class, named("MainScheduler"), null),
            scope.get<Scheduler>(Scheduler::class, named("DbScheduler"), null)
        )
    }
}
