/*
 * Builds a horizontal, non-reversed LinearLayoutManager on the Activity resolved from the Koin
 * scope; the parameters holder is unused.
 */
package app.channel.ui

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LinearLayoutManagerFactory : (Scope, ParametersHolder) -> LinearLayoutManager {

    override fun invoke(scope: Scope, paramsHolder: ParametersHolder): LinearLayoutManager =
        LinearLayoutManager(scope.get<Activity>(qualifier = null), LinearLayoutManager.HORIZONTAL, false)
}
