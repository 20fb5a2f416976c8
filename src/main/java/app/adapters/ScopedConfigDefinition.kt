package app.adapters

import app.async.dpToPixelsInt
import app.ui.decoration.CommunityDecorationSpec
import org.koin.core.definition.Definition

/**
 * Spacings are given in dp and converted to whole pixels here; dark mode stays off.
 */
val ScopedConfigDefinition: Definition<CommunityDecorationSpec> = {
    CommunityDecorationSpec(
        itemSpacing = dpToPixelsInt(8),
        endSpacing = dpToPixelsInt(16),
        darkModeEnabled = false
    )
}
