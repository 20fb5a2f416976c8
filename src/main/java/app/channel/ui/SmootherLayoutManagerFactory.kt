package app.channel.ui

import android.app.Activity
import app.di.ParametersHolder
import app.di.Scope2
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

object SmootherLayoutManagerFactory : (Scope2, ParametersHolder) -> SmootherScrollingLinearLayoutManager {

    /**
     * The Activity comes from the scope with no qualifier, and the other constructor arguments are
     * fixed positional values.
     */
    override fun invoke(scope: Scope2, paramsHolder: ParametersHolder): SmootherScrollingLinearLayoutManager =
        SmootherScrollingLinearLayoutManager(
            scope.get<Activity>(qualifier = null), 0, true, 0, true, 10
        )
}
