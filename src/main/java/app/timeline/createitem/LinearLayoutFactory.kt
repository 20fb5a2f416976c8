/*
 * Koin definition producing a vertical, non-reversed LinearLayoutManager bound to the scope's
 * Activity.
 */
package app.timeline.createitem

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

object LinearLayoutFactory : Function2<Scope, ParametersHolder, LinearLayoutManager>{
    override fun invoke(scope: Scope, parameter: ParametersHolder): LinearLayoutManager {
        // Resolves the Context registered under the Activity type. The parameter holder is unused.
        val context = scope.get<Context>(Activity::class, null, null)
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }
}
