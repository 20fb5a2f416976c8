/*
 * Creates the scoped SmootherScrollingLinearLayoutManager that is bound as
 * SelectedContactsLayoutManager.
 */
package app.groupchannel.contacts

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactsLayoutManagerProvider : (Scope, ParametersHolder) -> SmootherScrollingLinearLayoutManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SmootherScrollingLinearLayoutManager {
        return SmootherScrollingLinearLayoutManager(
            scope.get<ManageContactsFragment>().requireContext(),
            0,
            false,
        )
    }
}
