package app.content

import app.ui.decoration.CommunityDecorationSpec
import app.async.dpToPixelsInt
import org.koin.core.definition.Definition

/**
 * Dependency injection for [CommunityDecorationSpec]
 */
val SpacingDecorationDefinition: Definition<CommunityDecorationSpec> = {
    CommunityDecorationSpec(
        space = dpToPixelsInt(8),
        decorationStartPosition = 0,
    )
}
