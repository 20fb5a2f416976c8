package app.timeline.createitem

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

object LayoutManagerFactory : Function2<mk.b_2, jk.a_2, Any> {

    override fun invoke(scope: mk.b_2, params: jk.a_2): Any {
        val context = scope.c(CreateTimelineItemActivity::class, null, null) as Context
        // Orientation 0 is LinearLayoutManager.HORIZONTAL; false keeps items in normal, unreversed
        // order.
        return LinearLayoutManager(context, 0, false)
    }

}
