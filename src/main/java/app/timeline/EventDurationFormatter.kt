package app.timeline

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The time span of an event as shown on its timeline row ("start – end"), dates alone for all-day events. */
object EventDurationFormatter {

    private fun parse(value: String, locale: Locale): Date? = try {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale).parse(value)
    } catch (e: Exception) {
        null
    }

    fun format(startDate: String, endDate: String, locale: Locale, isAllDay: Boolean): String {
        val start = parse(startDate, locale) ?: return ""
        val end = parse(endDate, locale)
        val format = if (isAllDay) DateFormat.getDateInstance(DateFormat.MEDIUM, locale)
        else DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale)
        val startText = format.format(start)
        if (end == null) return startText
        val endText = format.format(end)
        return if (endText == startText) startText else "$startText – $endText"
    }
}
