package app.timeline.createitem

import android.content.Context
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import jk.a_2
import mk.b_2
import navigation.CreateItemNavigator

object CreateTimelineItemFactory : Function2<b_2, a_2, CreateItemNavigator>{
    /**
     * Unlike LinearLayoutFactory, the Context lookup here passes CreateTimelineItemActivity rather
     * than Activity.
     */
    override fun invoke(scope: b_2, parameter: a_2) = CreateItemNavigator(scope.c<Context>(CreateTimelineItemActivity::class, null, null))
}
