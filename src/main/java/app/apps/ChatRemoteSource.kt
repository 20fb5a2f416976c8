package app.apps

import app.config.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import domain.ChatRemoteSourceImpl

/**
 * The server side of the post composer (CreateTimelineItemViewModel's chatRemoteSource): the API
 * and the handler its failures go to.
 */
open class ChatRemoteSource(
    override val chatApiService: CoyoApiInterface,
    val errorStateHandler: ErrorStateHandler? = null
) : ChatRemoteSourceImpl
