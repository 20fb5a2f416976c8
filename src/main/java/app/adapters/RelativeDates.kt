package app.adapters

/** This time in milliseconds as the lists show it, relative to now ("5 min", "yesterday" ...). */
internal fun Long.formatRelativeDate(): String = app.async.formatRelativeDate(this)
