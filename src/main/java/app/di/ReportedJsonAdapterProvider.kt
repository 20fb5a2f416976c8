/*
 * Provides a Moshi JsonAdapter for WebSocketResponse.CommentWebSocketResponse.Reported, taken from
 * the shared Moshi instance.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReportedJsonAdapterProvider :
    Function2<Scope, ParametersHolder, JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Reported>> {
    override fun invoke(scope2: Scope, it: ParametersHolder): JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Reported> {
        // The adapter uses the adapters and factories registered on that Moshi, and Moshi caches
        // it per type.
        return scope2.get<Moshi>().adapter(WebSocketResponse.CommentWebSocketResponse.Reported::class.java)
    }
}
