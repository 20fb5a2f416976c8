/*
 * Gives Koin a Moshi JSON adapter for ItemDeletedResponse; a Moshi definition must be registered,
 * or resolving this definition fails.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.definition.Definition

val ItemDeletedResponseAdapterProvider: Definition<JsonAdapter<ItemDeletedResponse>> = {
    get<Moshi>().adapter(ItemDeletedResponse::class.java)
}
