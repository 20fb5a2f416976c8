package app.timeline

import app.data.AppPreferences
import org.koin.core.definition.Definition

/**
 * Resolves the sender id from the fragment arguments, falling back to the stored user id.
 */
val SenderIdResolver: Definition<String> = {
    get<TimelineFragment>().arguments?.getString("senderId") ?: get<AppPreferences>().getUserId()
}
