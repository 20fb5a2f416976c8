/*
 * Builds a CommunityDecorationSpec from DimensionUtils.calculateSpanCount(activity, 2) and 0. The
 * injected fragment must be attached, because requireActivity throws otherwise.
 */
package app.article

import androidx.fragment.app.Fragment
import app.ui.decoration.CommunityDecorationSpec
import org.koin.core.definition.Definition
import ui.DimensionUtils

val gridLayoutProvider: Definition<CommunityDecorationSpec> = {
    CommunityDecorationSpec(
        DimensionUtils.calculateSpanCount(get<Fragment>().requireActivity(), 2),
        0,
    )
}
