package app.timeline

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin scoped definition providing a SmootherScrollingLinearLayoutManager
 * created with the context of the scope's Fragment.
 */
object SmootherLayoutManagerFactory {
    /**
     * requireContext throws if the scope's Fragment is not attached, so resolve this only while
     * attached.
     */
    operator fun invoke(scope: Scope, params: ParametersHolder) =
        SmootherScrollingLinearLayoutManager(
            scope.get<Fragment>().requireContext()
        )
}
