/*
 * Builds the pieces of a push notification and updates the launcher badge. buildContentIntent
 * turns a RemoteMessage's data into extras on a one-shot PendingIntent, which callers pass to
 * buildNotification. buildNotification returns an unbuilt builder, so callers can add more before
 * building.
 */
package app.notify

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.util.Log
import app.async.AppStateStore
import app.image.ImageLoader
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.quaranix.fruitcompany.engage.android.R
import me.leolin.shortcutbadger.ShortcutBadgeException
import me.leolin.shortcutbadger.ShortcutBadger
import com.google.firebase.messaging.RemoteMessage

class NotificationHelper(
        private val imageLoader: ImageLoader,
        private val imageUrlFormatter: AppStateStore
) {

    fun updateBadgeCount(context: Context, count: Int) {
        try {
            ShortcutBadger.applyCountOrThrow(context, count)
        } catch (e: ShortcutBadgeException) {
            if (Log.isLoggable("ShortcutBadger", Log.DEBUG)) {
                Log.d("ShortcutBadger", "Unable to execute badge", e)
            }
        }
    }

    fun buildContentIntent(
            context: Context,
            requestCode: Int,
            activityClass: Class<out Activity>,
            message: RemoteMessage?
    ): PendingIntent {
        val startActivityIntent = Intent(context, activityClass)
        // SINGLE_TOP with CLEAR_TOP reuses a running instance of the activity and removes
        // activities above it instead of stacking a new copy.
        startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Each data pair becomes a string extra; a null message adds none.
        message?.data?.forEach { startActivityIntent.putExtra(it.key, it.value) }

        // FLAG_ONE_SHOT lets the intent be sent only once; requestCode separates it from other
        // pending intents for the same activity.
        return PendingIntent.getActivity(context, requestCode,
                startActivityIntent, PendingIntent.FLAG_ONE_SHOT)
    }

    fun buildNotification(
            context: Context,
            channelId: String,
            title: String?,
            text: String?,
            pendingIntent: PendingIntent
    ): NotificationCompat.Builder {
        val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notification = NotificationCompat.Builder(context, channelId)
        notification.setLights(0xff0000ff.toInt(), 500, 500)
        notification.setDefaults(Notification.DEFAULT_SOUND)
        notification.setColor(ContextCompat.getColor(context, R.color.colorAccent))
        notification.setSmallIcon(R.drawable.notification_icon)
        // A null title or text becomes an empty string.
        notification.setContentTitle(title ?: "")
        notification.setContentText(text ?: "")
        // 16 is Notification.FLAG_AUTO_CANCEL
        notification.setAutoCancel(true)
        notification.setSound(notificationSound)
        notification.setContentIntent(pendingIntent)

        return notification
    }
}
