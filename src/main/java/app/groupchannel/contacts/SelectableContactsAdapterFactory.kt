/*
 * Builds a SelectableContactsAdapter from the shared ContactSelectionState, the
 * ManageContactsFragment, that fragment's view lifecycle owner and the ImageLoader.
 */
package app.groupchannel.contacts

import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import app.image.ImageLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import selection.ContactSelectionState

object SelectableContactsAdapterFactory : (Scope, ParametersHolder) -> SelectableContactsAdapter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SelectableContactsAdapter {
        // viewLifecycleOwner throws when the fragment has no view, so this must run between
        // onCreateView and onDestroyView.
        return SelectableContactsAdapter(
            scope.get<ContactSelectionState>(),
            scope.get(ManageContactsFragment::class),
            scope.get<ManageContactsFragment>().viewLifecycleOwner,
            scope.get<ImageLoader>()
        )
    }
}
