package app.timeline

import androidx.fragment.app.Fragment
import app.ui.decoration.CommunityPaddingSpec
import ui.DimensionUtils
import org.koin.core.definition.Definition

/**
 * Item decoration spaced by 12 dp.
 */
val TimelineDecorationFactory: Definition<CommunityPaddingSpec> = {
    CommunityPaddingSpec(
        space = DimensionUtils.dpToPx(context = get<Fragment>().requireActivity(), dp = 12),
    )
}
