/*
 * Exposes the contacts selection of SelectedContactsViewModel as the scope's
 * ContactSelectionState.
 */
package app.groupchannel.contacts

import app.contacts.group.SelectedContactsViewModel
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import selection.ContactSelectionState

object SelectedContactsStateProvider : (Scope, ParametersHolder) -> ContactSelectionState {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContactSelectionState {
        // getViewModel creates or reuses the view model in the ManageContactsFragment store given
        // by ViewModelStoreProvider, so the returned state is the one the view model itself holds.
        val store = scope.getViewModel(
            null,
            null,
            ViewModelStoreProvider(scope),
            SelectedContactsViewModel::class,
            null
        )
        return store.contacts
    }
}
