package app.channel.ui

import app.data.AppPreferences

/** The id of the newest message shown in the channel, kept until the chat pauses and sends it. */
fun AppPreferences.readMarker(channelId: String): String =
    sharedPreferences.getString("read_marker_$channelId", "") ?: ""

fun AppPreferences.setReadMarker(channelId: String, messageId: String) {
    sharedPreferences.edit().putString("read_marker_$channelId", messageId).apply()
}
