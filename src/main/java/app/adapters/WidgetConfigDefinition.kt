package app.adapters

import app.async.dpToPixelsInt
import app.ui.decoration.CommunityPaddingSpec
import org.koin.core.definition.Definition

/**
 * Padding of 12dp, converted to whole pixels, applied at the start side only.
 */
val WidgetConfigDefinition: Definition<CommunityPaddingSpec> = {
    CommunityPaddingSpec(
        padding = dpToPixelsInt(12),
        isPadStart = true
    )
}
