package domain

import com.quaranix.messenger.android.io.api.CoyoApiInterface

/**
 * The composer's remote source as the repository module registers it (NetworkModules
 * `single<ChatRemoteSourceImpl>(definition = ChatRemoteSourceDefinition)`): the API it calls.
 */
interface ChatRemoteSourceImpl {
    val chatApiService: CoyoApiInterface
}
