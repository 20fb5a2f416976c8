/*
 * Koin definition that builds a NewsCommentEntity from a Moshi ScriptMessage adapter and one more
 * dependency resolved by type.
 */
package app.article

import app.onboard.login.ScriptMessage
import app.navigation.NewsCommentEntity
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val scriptMessageDefinition = { scope: Scope, _: ParametersHolder ->
    NewsCommentEntity(scope.get<Moshi>().adapter(ScriptMessage::class.java), scope.get())
}
