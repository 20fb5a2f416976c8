package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentWebSocketResponse.Updated
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.scope.Scope

object WebSocketCommentUpdatedAdapterProvider :
    Function2<Scope, jk.a_2, JsonAdapter<Updated>> {
    override fun invoke(p1: Scope, p2: jk.a_2): JsonAdapter<Updated> {
        // Moshi caches adapters per type, so repeated calls on the same instance return one
        // adapter for Updated.
        return p1.get<Moshi>().adapter(Updated::class.java)
    }
}
