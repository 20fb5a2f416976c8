/*
 * Koin definition that asks the scope's Moshi for a JSON adapter of the LikeResponse nested under
 * CommentLikeWebSocketResponse, a distinct class from the timeline LikeResponse sharing its simple
 * name.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CommentLikeAdapterDefinition : Function2<Scope, ParametersHolder, JsonAdapter<LikeResponse>> {
    override fun invoke(p1: Scope, p2: ParametersHolder): JsonAdapter<LikeResponse> {
        return p1.get<Moshi>().adapter(LikeResponse::class.java)
    }
}
