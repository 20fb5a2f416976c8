/*
 * Builds a Moshi adapter for the channel-leave WebSocket response class and registers it as a
 * singleton, so every consumer shares that one adapter.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketChannelLeaveResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.definition.Definition
import org.koin.dsl.module


/**
 * This is a standalone Definition value that single() takes directly, and it needs a Moshi
 * definition in the graph.
 */
val WebSocketLeaveAdapterDefinition: Definition<JsonAdapter<WebSocketChannelLeaveResponse>> = {
    get<Moshi>().adapter(WebSocketChannelLeaveResponse::class.java)
}

val webSocketLeaveAdapterModuleDefinition = module {
    single<JsonAdapter<WebSocketChannelLeaveResponse>>(definition = WebSocketLeaveAdapterDefinition)
}
