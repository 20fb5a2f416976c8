package app.timeline

import android.content.res.Resources
import com.quaranix.fruitcompany.engage.android.R
import org.koin.core.definition.Definition

/**
 * Provides the timeline title from the fragment arguments, or the default title if none is set.
 */
val TimelineTitleProvider: Definition<String> = {
    get<TimelineFragment>().arguments?.getString("senderName")
        .takeIf { it.isNullOrBlank().not() }
        ?: get<Resources>().getString(R.string.timeline_title)
}
