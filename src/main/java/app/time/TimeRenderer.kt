package app.time

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import org.joda.time.DateTime

/** Renders message times for the chat: the time of day for today's messages, else the date and the time. */
class TimeRenderer(private val context: Context) {

    /** The date alone (the day a message belongs to), in the device's date format. */
    fun formatDate(time: DateTime): String = DateFormat.getDateFormat(context).format(time.toDate())

    /** The time of day for today, else the date followed by the time of day. */
    fun render(time: DateTime): String {
        val clock = DateFormat.getTimeFormat(context).format(time.toDate())
        return if (DateUtils.isToday(time.millis)) clock else formatDate(time) + " " + clock
    }
}
