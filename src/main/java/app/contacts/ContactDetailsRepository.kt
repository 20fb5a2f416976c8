package app.contacts

import android.content.res.Resources
import app.data.AppPreferences
import com.quaranix.messenger.android.io.api.CoyoApiInterface

/**
 * The profile screen's texts: server translations by key (profile field names, option values), with the key
 * itself when none is known.
 */
class ContactDetailsRepository(
    val coyoApiInterface: CoyoApiInterface,
    val appPreferences: AppPreferences,
    val resources: Resources
) {
    /** Filled from the server's translation list (see app.channel.ui.ResultMapper kind 8, which merges into it). */
    @Volatile
    var translations: Map<String, String> = emptyMap()

    fun translate(key: String): String = translations[key] ?: translations[key.uppercase()] ?: key
}
