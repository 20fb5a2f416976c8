/*
 * Builds a NewsCommentEntity from the ScriptMessage Moshi adapter qualified
 * "JsonAdapterScriptMessage"; it is registered as a factory, so each lookup gets a new one.
 */
package app.content

import app.navigation.NewsCommentEntity
import app.onboard.login.ScriptMessage
import com.squareup.moshi.JsonAdapter
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val JsonAdapterDefinition: Definition<NewsCommentEntity> = {
    val jsonAdapter = get<JsonAdapter<ScriptMessage>>(named("JsonAdapterScriptMessage"))
    NewsCommentEntity(
        adapter = jsonAdapter,
        featureManager = get()
    )
}
