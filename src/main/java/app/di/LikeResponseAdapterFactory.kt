package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.FileLikeWebSocketResponse.LikeResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Adapter for the LikeResponse nested under FileLikeWebSocketResponse, built from the Moshi
 * instance in scope.
 */
object LikeResponseAdapterFactory : Function2<Scope, ParametersHolder, JsonAdapter<LikeResponse>> {
    override fun invoke(scope: Scope, p2: ParametersHolder): JsonAdapter<LikeResponse> {
        return scope
            .get<Moshi>()
            .adapter(LikeResponse::class.java)
    }
}
