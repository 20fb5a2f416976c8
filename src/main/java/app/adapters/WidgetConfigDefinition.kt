package app.adapters

import app.async.dpToPixelsInt
import app.ui.decoration.CommunityPaddingSpec
import org.koin.core.definition.Definition

/**
 * Padding of 12dp, converted to whole pixels, applied at the edges too.
 */
val WidgetConfigDefinition: Definition<CommunityPaddingSpec> = {
    CommunityPaddingSpec(
        space = 12.dpToPixelsInt(),
        includeEdge = true
    )
}
