package app.adapters

import app.async.dpToPixelsInt
import app.ui.decoration.CommunityDecorationSpec
import org.koin.core.definition.Definition

/**
 * Spacings are given in dp and converted to whole pixels here; the last item is spaced too.
 */
val ScopedConfigDefinition: Definition<CommunityDecorationSpec> = {
    CommunityDecorationSpec(
        space = 8.dpToPixelsInt(),
        includeEnd = true
    )
}
