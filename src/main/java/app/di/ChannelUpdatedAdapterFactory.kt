/*
 * Produces a Moshi JsonAdapter for channel-updated websocket payloads, using the Moshi instance
 * that the Koin scope resolves.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChannelUpdatedAdapterFactory : Lambda<JsonAdapter<WebSocketChannelUpdatedResponse>>(2), Function2<Scope, ParametersHolder, JsonAdapter<WebSocketChannelUpdatedResponse>> {
    /**
     * If Moshi cannot build an adapter for this class, the exception is raised here, during
     * injection, and not later during parsing.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): JsonAdapter<WebSocketChannelUpdatedResponse> =
        scope.get<Moshi>().adapter(WebSocketChannelUpdatedResponse::class.java)

    companion object {
        @JvmField
        val INSTANCE = ChannelUpdatedAdapterFactory()
    }
}
