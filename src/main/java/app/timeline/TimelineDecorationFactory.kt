package app.timeline

import androidx.fragment.app.Fragment
import app.ui.decoration.CommunityPaddingSpec
import app.util.dpToPx
import org.koin.core.definition.Definition

/**
 * Item decoration spaced by 12 dp.
 */
val TimelineDecorationFactory: Definition<CommunityPaddingSpec> = {
    CommunityPaddingSpec(
        margins = dpToPx(context = get<Fragment>().requireActivity(), dp = 12),
    )
}
