/*
 * Builds SelectedContactsViewModel from the scope's List binding, ContactsInteractor and
 * ChannelsRepository, in that positional order.
 */
package app.groupchannel.contacts

import app.apps.ChannelsRepository
import app.contacts.group.ContactsInteractor
import app.contacts.group.SelectedContactsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SelectedContactsViewModelProvider : (Scope, ParametersHolder) -> SelectedContactsViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SelectedContactsViewModel {
        // List::class matches the scoped List<*> binding, because type arguments are erased and
        // play no part in the lookup.
        return SelectedContactsViewModel(
            scope.get(List::class),
            scope.get<ContactsInteractor>(),
            scope.get<ChannelsRepository>()
        )
    }
}
