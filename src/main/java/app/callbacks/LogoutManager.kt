/*
 * Ends a session. clearSessionData stops services, transfers, uploads and error state and resets
 * the refresh timing. Only while a user is still logged in does it also wipe web storage, the
 * in-memory database, session and sync-marker preferences, the marker table and the cache
 * directory, and optionally post a local notification. logout picks the web or token logout call
 * from the stored API context, maps the answer through ResponseMapper, and hands success and
 * failure to reload consumers that receive this manager.
 */
package app.callbacks

import android.content.Context
import android.os.Bundle
import android.webkit.WebStorage
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.data.AppPreferences
import app.config.ErrorStateHandler
import app.notify.NotificationHelper
import app.persistence.dao.SyncMarkerDao
import app.repository.RefreshSignals
import app.service.ServiceStarter
import app.sync.FileTransferManager
import app.sync.UploadManager
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.Single

class LogoutManager(
    val apiInterface: CoyoApiInterface,
    val serviceStarter: ServiceStarter,
    val sharedPrefsStorage: AppPreferences,
    val errorHandler: ErrorStateHandler,
    val fileTransferManager: FileTransferManager,
    val fileUploader: UploadManager,
    val webStorage: WebStorage,
    val syncMarkerDao: SyncMarkerDao,
    val coyoMemoryDatabase: CoyoMemoryDatabase,
    val context: Context,
    val notifier: NotificationHelper,
    val invalidationTracker: RefreshSignals
) {

    fun clearSessionData(showNotification: Boolean = false, clearPasswords: Boolean = false) {
        if (clearPasswords) {
            sharedPrefsStorage.prefs.getString("key_encrypted_lock_password", "").delete()
            sharedPrefsStorage.prefs.getString("key_encrypted_iv", "").delete()
            sharedPrefsStorage.prefs.getString("key_encrypted_salt", "").delete()
            sharedPrefsStorage.prefs.getString("key_users_password_complexity", "").delete()
            sharedPrefsStorage.prefs.getBoolean("key_biometric_unlock_enabled", false).delete()
            sharedPrefsStorage.prefs.getInteger("key_user_invalid_app_unlock_attempts", 0).delete()
        }

        // This teardown runs whether or not a user is logged in, and it runs before any of the
        // data below is deleted.
        serviceStarter.stopServices()
        fileTransferManager.fetch.cancelAll()
        fileTransferManager.unbindTransferService()
        fileUploader.reset()
        errorHandler.clearErrorState()
        invalidationTracker.nextRefreshMillis = Long.MAX_VALUE
        invalidationTracker.lastRefreshMillis = 0

        // This reads the stored session before clearSession below removes it. With nobody logged
        // in, nothing in this block runs, and no notification appears even when showNotification
        // is true.
        if (sharedPrefsStorage.isLoggedIn()) {
            webStorage.deleteAllData()
            coyoMemoryDatabase.clearAllTables()
            sharedPrefsStorage.clearSession()
            sharedPrefsStorage.clearGlobalPermissions()
            sharedPrefsStorage.clearContactSyncMarkers()
            sharedPrefsStorage.clearChannelSyncMarkers()
            syncMarkerDao.clearMarkers()
            context.cacheDir.deleteRecursively()

            if (showNotification) {
                val title = context.getString(R.string.local_notification_offline_hint_title)
                val message = context.getString(R.string.local_notification_offline_hint_subtitle)
                // The tap intent targets MainActivity and carries a RemoteMessage built from an
                // empty Bundle, so it holds no push payload.
                val intent = notifier.buildContentIntent(
                    context,
                    101010,
                    MainActivity::class.java,
                    RemoteMessage(Bundle.EMPTY)
                )
                val channelId = context.getString(R.string.default_notification_channel_id)
                val notification =
                    notifier.buildNotification(context, channelId, title, message, intent)

                // BigTextStyle lets the expanded notification show the whole subtitle rather than
                // one truncated line.
                val style = NotificationCompat.BigTextStyle()
                style.bigText(message ?: "")
                notification.setStyle(style)

                val manager = NotificationManagerCompat.from(context)
                // Because every post uses the fixed id 100, a later logout notification replaces
                // an earlier one instead of stacking.
                manager.notify(100, notification.build())
            }
        }
    }

    /**
     * The operators below run only once the returned Single is subscribed. doOnSuccess and
     * doOnError add side effects only, so a failed logout still reaches the subscriber as an error
     * after ConditionalReloadConsumer has seen it. shouldReload goes only to the error path.
     */
    fun logout(shouldReload: Boolean, forceRefresh: Boolean): Single<Unit> {
        val logoutObservable = if (sharedPrefsStorage.isWebApiContext) {
            apiInterface.webLogout()
        } else {
            apiInterface.tokenLogout()
        }

        return logoutObservable
            .flatMap { @Suppress("UNCHECKED_CAST") (ResponseMapper.responseToResult.apply(it) as Single<Unit>) }
            .doOnSuccess(ReloadConsumer(this, forceRefresh))
            .doOnError(ConditionalReloadConsumer(shouldReload, this, forceRefresh))
    }
}
