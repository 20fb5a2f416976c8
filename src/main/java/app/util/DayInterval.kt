package app.util

import org.joda.time.DateTime
import org.joda.time.Duration

/** True when the two times lie less than one day apart, in either order. */
fun isInDayInterval(first: DateTime, second: DateTime): Boolean =
    Duration(Math.abs(first.millis - second.millis)).isShorterThan(Duration.standardDays(1))
