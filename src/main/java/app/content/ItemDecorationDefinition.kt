package app.content

import app.ui.decoration.CommunityPaddingSpec
import app.async.dpToPixelsInt
import org.koin.core.definition.Definition

/**
 * Dependency injection for [CommunityPaddingSpec]
 */
val ItemDecorationDefinition: Definition<CommunityPaddingSpec> = {
    CommunityPaddingSpec(
        space = 12.dpToPixelsInt(),
        includeEdge = true
    )
}
