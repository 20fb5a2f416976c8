/*
 * Creates a NewsCommentEntity from the feature manager and a Koin-resolved JSON adapter.
 */
package app.wiki

import app.navigation.NewsCommentEntity
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val WikiScriptMessageAdapterDefinition: Definition<NewsCommentEntity> =
    lambda@{

        // The adapter is looked up by the "JsonAdapterScriptMessage" qualifier, so resolution
        // fails without a matching definition.
        return@lambda NewsCommentEntity(
            adapter = get(qualifier = named("JsonAdapterScriptMessage")),
            featureManager = get(),
        )
    }
