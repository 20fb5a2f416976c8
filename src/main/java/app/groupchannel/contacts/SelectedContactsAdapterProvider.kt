/*
 * Builds the SelectedContactsAdapter from one ManageContactsFragment lookup, passing the
 * fragment's view lifecycle owner, the fragment itself and the ImageLoader.
 */
package app.groupchannel.contacts

import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import app.image.ImageLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SelectedContactsAdapterProvider : (Scope, ParametersHolder) -> SelectedContactsAdapter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SelectedContactsAdapter {
        // viewLifecycleOwner is only readable while the fragment's view exists.
        val fragment = scope.get<ManageContactsFragment>()
        return SelectedContactsAdapter(
            fragment.viewLifecycleOwner,
            fragment,
            scope.get<ImageLoader>()
        )
    }
}
