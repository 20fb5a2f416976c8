/*
 * Koin factory for a horizontal, non-reversed LinearLayoutManager on the scope Fragment's context.
 * requireContext throws if that fragment is detached.
 */
package app.article

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LinearLayoutDefinition : (Scope, ParametersHolder) -> LinearLayoutManager  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LinearLayoutManager {
        return LinearLayoutManager(scope.get<Fragment>().requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }
}
