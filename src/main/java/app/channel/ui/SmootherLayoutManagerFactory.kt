/*
 * Builds a SmootherScrollingLinearLayoutManager on the Activity resolved from the Koin scope, with
 * reverseLayout set to true; the parameters holder is never read.
 */
package app.channel.ui

import android.app.Activity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

object SmootherLayoutManagerFactory : (Scope, ParametersHolder) -> SmootherScrollingLinearLayoutManager {

    override fun invoke(scope: Scope, paramsHolder: ParametersHolder): SmootherScrollingLinearLayoutManager =
        SmootherScrollingLinearLayoutManager(
            scope.get<Activity>(qualifier = null), reverseLayout = true
        )
}
