/*
 * Koin definition that builds a SmootherScrollingLinearLayoutManager on the sheet fragment's
 * context; requireContext throws if the fragment is detached, so it can only be resolved while it
 * is attached.
 */
package app.likes.sheet

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.scope.Scope

object LayoutManagerDefinition : Function2<Scope, ParametersHolder, SmootherScrollingLinearLayoutManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): SmootherScrollingLinearLayoutManager {
        val context = scope.get<LikesBottomSheetFragment>().requireContext()

        return SmootherScrollingLinearLayoutManager(context)
    }
}
