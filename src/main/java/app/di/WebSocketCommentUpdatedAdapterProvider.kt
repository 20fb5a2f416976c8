/*
 * Performs the same lookup for comment-updated WebSocket messages. The Updated adapter comes from
 * the scope's Moshi, which caches adapters per type after the first request.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentWebSocketResponse.Updated
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.scope.Scope

object WebSocketCommentUpdatedAdapterProvider :
    Function2<Scope, ParametersHolder, JsonAdapter<Updated>> {
    override fun invoke(p1: Scope, p2: ParametersHolder): JsonAdapter<Updated> {
        return p1.get<Moshi>().adapter(Updated::class.java)
    }
}
