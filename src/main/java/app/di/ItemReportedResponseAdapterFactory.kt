package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a Moshi adapter for ItemReportedResponse from the Moshi instance resolved in scope.
 */
object ItemReportedResponseAdapterFactory : Function2<Scope, ParametersHolder, JsonAdapter<ItemReportedResponse>> {
    override fun invoke(scope: Scope, p2: ParametersHolder): JsonAdapter<ItemReportedResponse> {
        return scope
            .get<Moshi>()
            .adapter(ItemReportedResponse::class.java)
    }
}
