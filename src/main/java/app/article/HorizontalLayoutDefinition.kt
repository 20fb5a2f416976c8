/*
 * Koin factory for a SmootherScrollingLinearLayoutManager on the scope Fragment's context, with
 * reverseLayout and stackFromEnd both enabled.
 */
package app.article

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HorizontalLayoutDefinition : (Scope, ParametersHolder) -> SmootherScrollingLinearLayoutManager  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SmootherScrollingLinearLayoutManager {
        return SmootherScrollingLinearLayoutManager(
            scope.get<Fragment>().requireContext(),
            reverseLayout = true
        ).apply {
            // Set in apply because the constructor call passes only the context and reverseLayout.
            stackFromEnd = true
        }
    }
}
