/*
 * Supplies Koin a decoration spec spaced 4 dp, converted to pixels.
 */
package app.timeline

import androidx.fragment.app.Fragment
import app.ui.decoration.CommunityDecorationSpec
import ui.DimensionUtils
import org.koin.core.definition.Definition

/**
 * requireActivity throws when the fragment has no activity.
 */
val TimelineLayoutFactory: Definition<CommunityDecorationSpec> = {
    CommunityDecorationSpec(
        space = DimensionUtils.dpToPx(context = get<Fragment>().requireActivity(), dp = 4),
        0,
    )
}
