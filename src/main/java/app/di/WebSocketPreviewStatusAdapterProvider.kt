/*
 * Returns the Moshi adapter for WebSocketPreviewStatusResponse. It is resolved through the scope's
 * Moshi on every call, and that Moshi's registered factories decide how the type is read and
 * written.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.model.receive.WebSocketPreviewStatusResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.scope.Scope

object WebSocketPreviewStatusAdapterProvider :
    Function2<Scope, ParametersHolder, JsonAdapter<WebSocketPreviewStatusResponse>> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): JsonAdapter<WebSocketPreviewStatusResponse> {
        val moshi = p1.get<Moshi>()
        return moshi.adapter(WebSocketPreviewStatusResponse::class.java)
    }
}
