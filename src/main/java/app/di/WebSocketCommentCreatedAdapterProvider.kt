/*
 * Gets the JSON adapter for comment-created WebSocket messages from the scope's Moshi, so it picks
 * up every adapter and factory that Moshi was built with.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentWebSocketResponse.Created
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.scope.Scope

object WebSocketCommentCreatedAdapterProvider :
    Function2<Scope, ParametersHolder, JsonAdapter<Created>> {
    override fun invoke(p1: Scope, p2: ParametersHolder): JsonAdapter<Created> {
        val moshi = p1.get<Moshi>()
        return moshi.adapter(Created::class.java)
    }
}
