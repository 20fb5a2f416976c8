/*
 * Gives Koin a Moshi JSON adapter for ItemCreated, taken from the Moshi instance that Koin
 * resolves by type.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.definition.Definition

val ItemCreatedResponseAdapterProvider: Definition<JsonAdapter<ItemCreated>> = {
    get<Moshi>().adapter(ItemCreated::class.java)
}
