package app.async

/** This time (epoch millis) as a relative date text, as formatRelativeDate(millis) renders it. */
fun Long.formatRelativeDate(): String = formatRelativeDate(this)
