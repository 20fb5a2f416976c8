/*
 * Supplies a ChatRemoteSource wired to the chat API service and the error state handler.
 */
package app.di

import app.apps.ChatRemoteSource
import org.koin.core.definition.Definition

val ChatRemoteSourceDefinition: Definition<ChatRemoteSource> = {
    ChatRemoteSource(
        chatApiService = get(),
        errorStateHandler = get()
    )
}
