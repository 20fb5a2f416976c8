package app.repository

import app.data.AppPreferences
import com.quaranix.messenger.android.io.api.CoyoApiInterface

/** The settings calls of the server, with the stored preferences they read (the link router holds it). */
class MessageService(
    val api: CoyoApiInterface,
    val appPreferences: AppPreferences,
)
