/*
 * Provides the Moshi JsonAdapter for WebSocketNotificationResponse from the Moshi instance in the
 * scope, so it parses with that instance's registered adapters and configuration.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketNotificationResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WebSocketResponseAdapter : (Scope, ParametersHolder) -> JsonAdapter<WebSocketNotificationResponse> {
    override fun invoke(scope: Scope, params: ParametersHolder): JsonAdapter<WebSocketNotificationResponse> {
        return scope.get<Moshi>().adapter(WebSocketNotificationResponse::class.java)
    }
}
