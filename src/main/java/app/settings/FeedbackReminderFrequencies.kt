package app.settings

import com.quaranix.fruitcompany.engage.android.R

/**
 * The feedback reminder frequencies offered in the settings, by the index stored under
 * key_feedback_reminder_frequency.
 */
object FeedbackReminderFrequencies {
    @JvmField
    val descriptionResIds: IntArray = intArrayOf(
        R.string.h6_feedback_reminder_never,
        R.string.h6_feedback_reminder_weekly,
        R.string.h6_feedback_reminder_monthly,
        R.string.h6_feedback_reminder_quarterly
    )
}
