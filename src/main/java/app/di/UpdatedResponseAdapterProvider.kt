/*
 * Gives Koin a Moshi JSON adapter for UpdatedResponse, built from the Moshi instance resolved by
 * type.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.definition.Definition

val UpdatedResponseAdapterProvider: Definition<JsonAdapter<UpdatedResponse>> = {
    get<Moshi>().adapter(UpdatedResponse::class.java)
}
