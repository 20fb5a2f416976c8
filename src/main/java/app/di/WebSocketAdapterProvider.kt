/*
 * Koin factory function that asks the scope's Moshi instance for a JSON adapter for
 * WebSocketBaseResponse.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.scope.Scope

/**
 * Provides a moshi adapter for WebSocket responses.
 */
object WebSocketAdapterProvider : Function2<Scope, ParametersHolder, JsonAdapter<WebSocketBaseResponse>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): JsonAdapter<WebSocketBaseResponse> {
        // Moshi builds the adapter from the class and throws IllegalArgumentException if it cannot
        // create one.
        return scope.get<Moshi>().adapter(WebSocketBaseResponse::class.java)
    }
}
