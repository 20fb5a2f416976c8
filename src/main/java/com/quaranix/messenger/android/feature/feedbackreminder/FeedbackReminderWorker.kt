/*
 * Decides on each run whether a feedback reminder is due and, if it is, posts one. doWork reads
 * the login state and the chosen frequency from AppPreferences. It maps the frequency to a length
 * in INTERVALS_MS and compares the time since the last reminder with that length. Only when the
 * whole interval has passed does it call showReminder and record the new time. showReminder sets
 * up the channel, a one-time pending intent to the activity named by FEEDBACK_ACTIVITY, and the
 * notification under NOTIFICATION_ID.
 */
package com.quaranix.messenger.android.feature.feedbackreminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.data.AppPreferences
import com.quaranix.fruitcompany.engage.android.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Runs hourly on the feedback host: once the interval the user chose in the settings
 * ("key_feedback_reminder_frequency": 0 never, 1 daily, 2 weekly, 3 monthly) has passed since the
 * last reminder, posts a notification that opens the feedback cards.
 */
class FeedbackReminderWorker(
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters), KoinComponent {

    private val preferences: AppPreferences by inject()

    override fun doWork(): Result {
        if (!preferences.isLoggedIn()) return Result.success()
        // getOrNull turns frequencies outside 0..3, such as 5 or -1, into null and so into 0,
        // which the next check treats like "never".
        val interval = INTERVALS_MS.getOrNull(preferences.getFeedbackReminderFrequency()) ?: 0L
        if (interval <= 0L) return Result.success()
        val lastShown = preferences.prefs.getLong(KEY_LAST_SHOWN, 0L)
        val now = System.currentTimeMillis()
        if (lastShown.get() == 0L) {
            // the first run starts the interval
            lastShown.set(now)
            return Result.success()
        }
        // Example: weekly (2) gives 604,800,000 ms. With the last reminder at 1,000,000, the
        // reminder shows once now reaches 605,800,000, because an equal gap is not less than the
        // interval.
        if (now - lastShown.get() < interval) return Result.success()
        showReminder()
        lastShown.set(now)
        return Result.success()
    }

    private fun showReminder() {
        val context = applicationContext
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.feedback_cards_reminder), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val intent = Intent().setClassName(context, FEEDBACK_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_ONE_SHOT lets the intent fire only once; newer Android versions require a
        // mutability flag such as FLAG_IMMUTABLE on pending intents.
        val contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(context.getString(R.string.feedback_cards_reminder))
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val KEY_LAST_SHOWN = "key_feedback_reminder_last_shown"
        const val CHANNEL_ID = "feedback_reminder"
        const val NOTIFICATION_ID = 4711
        const val FEEDBACK_ACTIVITY = "com.quaranix.messenger.android.feature.feedbackreminder.FeedbackCultureCardsActivity"
        private const val DAY_MS = 24 * 60 * 60 * 1000L
        val INTERVALS_MS = listOf(0L, DAY_MS, 7 * DAY_MS, 30 * DAY_MS)
    }
}
