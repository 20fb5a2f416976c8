package dates

/** This epoch-milliseconds time as an ISO-8601 string (app.async.formatIso8601). */
fun Long.formatIso8601(): String = app.async.formatIso8601(this)
