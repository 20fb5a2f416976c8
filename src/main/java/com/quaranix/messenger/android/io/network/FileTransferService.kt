/*
 * Keeps file transfers visible through a low-importance notification channel and an ongoing
 * foreground notification. onCreate builds the binder, creates the channel on Android O and later,
 * then posts the notification. onStartCommand posts it again on every start before it checks for
 * the stop request. Because the service returns START_STICKY, the system can restart it with a
 * null intent, which the start handler tolerates.
 */
package com.quaranix.messenger.android.io.network

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.tonyodev.fetch2.Fetch as AuthProvider2
import com.quaranix.fruitcompany.engage.android.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.sync.FileTransferManager

/**
 * Foreground service shown with a persistent notification while file transfers run.
 * Starting it with the "stop-command" extra stops it.
 */

class FileTransferService : Service(), KoinComponent {
    /**
     * Assigned in onCreate, which the system runs before onBind, so onBind always finds it
     * initialised.
     */
    private lateinit var binder: LocalBinder
    private val transferClient: Lazy<AuthProvider2> = inject()
    private val fileStorage: Lazy<FileTransferManager> = inject()

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()

        binder = LocalBinder()

        // Notification channels exist only from API 26, and creating one on older versions would
        // fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                resources.getString(R.string.transfer_files_notification_channel_id),
                resources.getString(R.string.transfer_files_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
            channel.description = resources.getString(R.string.transfer_files_channel_description)
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
        }

        showForegroundNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Calling startForeground on every start meets the rule that a service launched with
        // startForegroundService must enter the foreground promptly.
        showForegroundNotification()

        if (intent != null) {
            val shouldStopService = intent.getBooleanExtra("stop-command", false)
            if (shouldStopService) {
                // The notification has already been posted by this point, so even a stop request
                // briefly shows it before the service ends.
                stopSelf()
            }
        }

        // START_STICKY lets the system recreate the service after killing it, delivering a null
        // intent, which is why the stop check guards against null.
        return START_STICKY
    }

    private fun showForegroundNotification() {
        // Below Android O no foreground notification is posted, so the service runs as an ordinary
        // started service there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val builder = NotificationCompat.Builder(
                this,
                resources.getString(R.string.transfer_files_notification_channel_id)
            )
            builder.setChannelId(resources.getString(R.string.transfer_files_notification_channel_id))
            builder.setSmallIcon(R.drawable.ic_file_transfer_notification)
            builder.setContentTitle(resources.getString(R.string.transfer_files_notification_title))
            builder.setContentText(
                resources.getString(
                    R.string.transfer_files_notification_content,
                    resources.getString(R.string.app_name)
                )
            )
            // Ongoing, so the notification cannot be swiped away while the service runs.
            builder.setOngoing(true)
            // Using the same notification id each time replaces the existing notification instead
            // of stacking new ones.
            startForeground(
                10210,
                builder.build()
            )
        }
    }

    /**
     * The binder has no members, so binding only keeps the service alive.
     */
    inner class LocalBinder : Binder()
}
