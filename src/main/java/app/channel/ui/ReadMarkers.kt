package app.channel.ui

import app.data.AppPreferences

/** The id of the newest message shown in the channel, kept until the chat pauses and sends it. */
fun AppPreferences.readMarker(channelId: String): String =
    sharedPreferences.getString("read_marker_$channelId", "") ?: ""

fun AppPreferences.setReadMarker(channelId: String, messageId: String) {
    sharedPreferences.edit().putString("read_marker_$channelId", messageId).apply()
}

/** Keeps the newest message of the list the chat shows (position 0, the list is reversed) as the channel's read marker. */
fun AppPreferences.keepReadMarker(channelId: String, messages: androidx.paging.PagedList<app.data.MessageItem>?) {
    val newest = messages?.firstOrNull()?.message?.id ?: return
    setReadMarker(channelId, newest)
}
