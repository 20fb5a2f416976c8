package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse
import com.squareup.moshi.Moshi
import jk.ParametersHolder
import kotlin.jvm.functions.Function2
import mk.Scope2

/**
 * Builds a Moshi adapter for ItemReportedResponse from the Moshi instance resolved in scope.
 */
object ItemReportedResponseAdapterFactory : Function2<Scope2, ParametersHolder, Any?> {
    override fun invoke(scope: Scope2, p2: ParametersHolder): Any? {
        return scope
            .get<Moshi>()
            .adapter(ItemReportedResponse::class.java)
    }
}
