/*
 * Creates the fragment-scope layout manager from the fragment's context, and requireContext throws
 * if the fragment is not attached when this is first resolved.
 */
package app.documents

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LayoutManagerFactory: Function2<Scope, ParametersHolder, SmootherScrollingLinearLayoutManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): SmootherScrollingLinearLayoutManager {
        return SmootherScrollingLinearLayoutManager(scope.get<DocumentsAppFragment>().requireContext())
    }
}
