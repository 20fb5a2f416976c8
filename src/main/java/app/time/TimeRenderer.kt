package app.time

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import org.joda.time.DateTime

/**
 * Renders message times for the chat: the day of a message (today/yesterday by name, else the date in
 * the device's locale) and the time of day with the day when it is not today.
 */
class TimeRenderer(private val context: Context) {

    /** The day only: "Today", "Yesterday" or the date, so two messages of one day render alike. */
    fun formatDate(dateTime: DateTime): String {
        val millis = dateTime.millis
        return when {
            DateUtils.isToday(millis) || DateUtils.isToday(millis + DateUtils.DAY_IN_MILLIS) ->
                DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString()
            else -> DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE)
        }
    }

    /** Time of day, preceded by the day when the time is not today. */
    fun render(dateTime: DateTime): String {
        val time = DateFormat.getTimeFormat(context).format(dateTime.toDate())
        return if (DateUtils.isToday(dateTime.millis)) time else formatDate(dateTime) + ", " + time
    }
}
