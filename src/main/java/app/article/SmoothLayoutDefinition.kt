/*
 * Koin factory for a SmootherScrollingLinearLayoutManager that takes only the scope Fragment's
 * context. Unlike HorizontalLayoutDefinition, it leaves reverseLayout and stackFromEnd unset.
 */
package app.article

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SmoothLayoutDefinition : (Scope, ParametersHolder) -> SmootherScrollingLinearLayoutManager  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SmootherScrollingLinearLayoutManager {
        return SmootherScrollingLinearLayoutManager(scope.get<Fragment>().requireContext())
    }
}
