/*
 * Clears every notification this app has posted, through NotificationManagerCompat.cancelAll on
 * the given context.
 */
package app.channel.ui

import android.content.Context
import androidx.core.app.NotificationManagerCompat

class NotificationCanceller(private val context: Context) {

    fun cancelNotifications() {
        NotificationManagerCompat.from(context).cancelAll()
    }
}
