package app.notification

import android.content.Context
import android.text.format.DateUtils
import app.time.TimeRenderer

/** Renders the time of a channel's last activity for the channel list: the time today, else the date. */
class NotificationController(private val context: Context, val timeRenderer: TimeRenderer) {

    fun renderDay(timeMillis: Long): String {
        if (timeMillis <= 0L) return ""
        val flags = if (DateUtils.isToday(timeMillis)) DateUtils.FORMAT_SHOW_TIME
        else DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NUMERIC_DATE
        return DateUtils.formatDateTime(context, timeMillis, flags)
    }
}
