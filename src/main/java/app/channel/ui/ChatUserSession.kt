package app.channel.ui

import app.data.AppPreferences

/** The signed-in user as the chat sees it. */
class ChatUserSession(private val preferences: AppPreferences) {
    fun currentUserId(): String = preferences.getUserId()
}
