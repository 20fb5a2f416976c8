/*
 * Produces a Moshi JsonAdapter for message-created websocket payloads, using the Moshi instance
 * that the Koin scope resolves.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketMessageCreatedResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MessageCreatedAdapterFactory : Lambda<JsonAdapter<WebSocketMessageCreatedResponse>>(2), Function2<Scope, ParametersHolder, JsonAdapter<WebSocketMessageCreatedResponse>> {
    /**
     * If Moshi cannot build an adapter for this class, the exception is raised during injection
     * and not later during parsing.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): JsonAdapter<WebSocketMessageCreatedResponse> =
        scope.get<Moshi>().adapter(WebSocketMessageCreatedResponse::class.java)

    companion object {
        @JvmField
        val INSTANCE = MessageCreatedAdapterFactory()
    }
}
