package com.quaranix.messenger.android.io.firebase

import app.data.AppPreferences
import app.notify.NotificationHelper
import app.notify.PayloadParser
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.main.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/** Receives push messages and token changes (the manifest's messaging service). */
class CoyoFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {
    private val preferences: AppPreferences by inject()
    private val payloadParser: PayloadParser by inject()
    private val notificationHelper: NotificationHelper by inject()

    /** A new token replaces the stored one; the next device registration sends it. */
    override fun onNewToken(token: String) {
        preferences.setFirebaseToken(token)
    }

    /** Posts the push as a notification; its tap opens MainActivity with the push data as extras, which routes to the target. */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val payload = payloadParser.parsePayload(remoteMessage)
        Timber.d("push message received: %s", payload)
        if (payload == null) return
        val channelId = getString(R.string.default_notification_channel_id)
        val manager = NotificationManagerCompat.from(this)
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(channelId).build()
        )
        val requestCode = (payload.messageId ?: payload.targetId ?: remoteMessage.data.toString()).hashCode()
        val tap = notificationHelper.buildContentIntent(this, requestCode, MainActivity::class.java, remoteMessage)
        manager.notify(requestCode, notificationHelper.buildNotification(this, channelId, payload.title, payload.body, tap).build())
        payload.badge?.let { notificationHelper.updateBadgeCount(this, it) }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
