package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.FileLikeWebSocketResponse.LikeResponse
import com.squareup.moshi.Moshi
import jk.ParametersHolder
import kotlin.jvm.functions.Function2
import mk.Scope2

/**
 * Adapter for the LikeResponse nested under FileLikeWebSocketResponse, built from the Moshi
 * instance in scope.
 */
object LikeResponseAdapterFactory : Function2<Scope2, ParametersHolder, Any?> {
    override fun invoke(scope: Scope2, p2: ParametersHolder): Any? {
        return scope
            .get<Moshi>()
            .adapter(LikeResponse::class.java)
    }
}
