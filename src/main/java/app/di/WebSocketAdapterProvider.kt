package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import mk.Scope

/**
 * Provides a moshi adapter for WebSocket responses.
 */
object WebSocketAdapterProvider : Function2<Scope, jk.a_2, JsonAdapter<WebSocketBaseResponse>> {
    override fun invoke(scope: Scope, parameters: jk.a_2): JsonAdapter<WebSocketBaseResponse> {
        // Uses the shared Moshi from the scope, so adapters registered there also apply to nested
        // fields.
        return scope.get<Moshi>().adapter(WebSocketBaseResponse::class.java)
    }
}
