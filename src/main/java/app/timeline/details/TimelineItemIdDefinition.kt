package app.timeline.details

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin scoped definition for the timeline item ID string.
 *
 * Reads the "timelineItemId" extra from the activity's intent,
 * falling back to an empty string.
 */
internal val TimelineItemIdDefinition: Function2<Scope, ParametersHolder, String> = {
    scope, _ ->

    val activity: TimelineDetailsActivity = scope.get()

    val bundle = activity.intent.extras

    bundle?.getString("timelineItemId", "") ?: ""
}
