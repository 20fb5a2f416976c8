package app.timeline

import androidx.fragment.app.Fragment
import app.ui.decoration.CommunityDecorationSpec
import app.util.dpToPx
import org.koin.core.definition.Definition

/**
 * requireActivity throws if the fragment is not attached to an activity.
 */
val TimelineLayoutFactory: Definition<CommunityDecorationSpec> = {
    CommunityDecorationSpec(
        space = dpToPx(context = get<Fragment>().requireActivity(), dp = 4),
        0,
    )
}
