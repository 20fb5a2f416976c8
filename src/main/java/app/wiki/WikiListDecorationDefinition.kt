/*
 * Provides the wiki list's padding spec, using 16 dp converted to whole pixels.
 */
package app.wiki

import app.async.dpToPixelsInt
import app.ui.decoration.CommunityPaddingSpec
import org.koin.core.definition.Definition

val WikiListDecorationDefinition: Definition<CommunityPaddingSpec> =
    lambda@{

        return@lambda CommunityPaddingSpec(16.dpToPixelsInt(), true)
    }
