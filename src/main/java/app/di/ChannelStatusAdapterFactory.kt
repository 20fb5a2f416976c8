/*
 * Produces a Moshi JsonAdapter for channel-status websocket payloads, using the Moshi instance
 * that the Koin scope resolves.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketChannelStatusUpdatedResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChannelStatusAdapterFactory : Lambda<JsonAdapter<WebSocketChannelStatusUpdatedResponse>>(2), Function2<Scope, ParametersHolder, JsonAdapter<WebSocketChannelStatusUpdatedResponse>> {
    /**
     * Moshi builds the adapter for the class, or returns one it already holds. It throws if it
     * cannot adapt the type, so such a failure surfaces when this dependency is injected.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): JsonAdapter<WebSocketChannelStatusUpdatedResponse> =
        scope.get<Moshi>().adapter(WebSocketChannelStatusUpdatedResponse::class.java)

    companion object {
        @JvmField
        val INSTANCE = ChannelStatusAdapterFactory()
    }
}
