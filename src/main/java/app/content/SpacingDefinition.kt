package app.content

import app.ui.decoration.CommunityDecorationSpec
import app.async.dpToPixelsInt
import org.koin.core.definition.Definition

/**
 * Dependency injection for [CommunityDecorationSpec]
 */
val SpacingDefinition: Definition<CommunityDecorationSpec> = {
    CommunityDecorationSpec(
        space = 8.dpToPixelsInt(),
        decorationStartPosition = 0.dpToPixelsInt(),
        false
    )
}
