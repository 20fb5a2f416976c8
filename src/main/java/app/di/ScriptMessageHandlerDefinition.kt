/*
 * Builds a NewsCommentEntity from the adapter bound as JsonAdapterScriptMessage and one dependency
 * resolved by type.
 */
package app.di

import app.navigation.NewsCommentEntity
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val ScriptMessageHandlerDefinition: Definition<NewsCommentEntity> = {
NewsCommentEntity(get(named("JsonAdapterScriptMessage")), get())
}
