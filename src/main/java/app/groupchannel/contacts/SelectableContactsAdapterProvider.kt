/*
 * Builds the scoped SelectableContactsAdapter from the view model's selection state, the
 * ManageContactsFragment, a view lifecycle owner and the ImageLoader, in that order.
 */
package app.groupchannel.contacts

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import app.image.ImageLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import selection.ContactSelectionState

object SelectableContactsAdapterProvider : (Scope, ParametersHolder) -> SelectableContactsAdapter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SelectableContactsAdapter {
        val selectionState = scope.get<ContactSelectionState>()
        // The owner comes from the scope's Fragment binding and is only readable while that
        // fragment has a view.
        val owner = scope.get<Fragment>().viewLifecycleOwner
        return SelectableContactsAdapter(
            selectionState,
            scope.get<ManageContactsFragment>(),
            owner,
            scope.get<ImageLoader>()
        )
    }
}
