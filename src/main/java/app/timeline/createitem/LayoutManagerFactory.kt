/*
 * Koin factory for a LinearLayoutManager built with the context registered under the
 * CreateTimelineItemActivity key.
 */
package app.timeline.createitem

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

object LayoutManagerFactory : Function2<Scope, ParametersHolder, LinearLayoutManager> {

    override fun invoke(scope: Scope, params: ParametersHolder): LinearLayoutManager {
        val context = scope.get<Context>(CreateTimelineItemActivity::class, null, null)
        // 0 is LinearLayoutManager.HORIZONTAL, and false keeps the layout unreversed.
        return LinearLayoutManager(context, 0, false)
    }

}
