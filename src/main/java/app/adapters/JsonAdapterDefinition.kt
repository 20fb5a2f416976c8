/*
 * Koin definition that builds a NewsCommentEntity from the adapter registered under the
 * JsonAdapterScriptMessage qualifier and a feature manager resolved by type.
 */
package app.adapters

import app.navigation.NewsCommentEntity
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val JsonAdapterDefinition: Definition<NewsCommentEntity> = {
    NewsCommentEntity(
        adapter = get(
            named("JsonAdapterScriptMessage")
        ),
        featureManager = get()
    )
}
