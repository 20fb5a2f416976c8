/*
 * Holds an error code and an optional remaining blocking time in seconds, with getters that turn
 * that time into whole units.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.util.concurrent.TimeUnit

@Keep
@JsonClass(generateAdapter = true)
data class ForbiddenErrorResponse(
  val errorCode: String,
  val blockingTimeLeft: Long?
) {
  /**
   * Each getter converts the whole value, truncating, and gives 0 when it is null: 90061 yields 1
   * day, 25 hours, 1501 minutes and 90061 seconds.
   */
  val blockedDays: Long get() = blockingTimeLeft?.let(TimeUnit.SECONDS::toDays) ?: 0L
  val blockedHours: Long get() = blockingTimeLeft?.let(TimeUnit.SECONDS::toHours) ?: 0L
  val blockedMinutes: Long get() = blockingTimeLeft?.let(TimeUnit.SECONDS::toMinutes) ?: 0L
  val blockedSeconds: Long get() = blockingTimeLeft?.let(TimeUnit.SECONDS::toSeconds) ?: 0L
}
