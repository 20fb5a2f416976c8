package app.groupchannel.contacts

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.scope.Scope

// Ties view models resolved from the scope to the fragment's view model store.
class ViewModelStoreProvider(val scope: Scope) : () -> ViewModelOwner {
    /**
     * Looked up on each call, so the fragment must already be in scope.
     */
    override fun invoke(): ViewModelOwner =
        ViewModelOwner(scope.get<ManageContactsFragment>(), null)
}
