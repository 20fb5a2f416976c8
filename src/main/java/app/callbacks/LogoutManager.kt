package app.callbacks

import android.content.Context
import android.os.Bundle
import android.webkit.WebStorage
import androidx.core.app.b_2
import app.data.AppPreferences
import app.config.ErrorStateHandler
import app.notify.NotificationHelper
import app.persistence.dao.SyncMarkerDao
import app.repository.RefreshSignals
import app.service.ServiceStarter
import app.sync.FileTransferManager
import app.sync.UploadManager
import b0.i_2
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import od.o_2
import tb.w_2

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

    /**
     * Local session teardown. clearPasswords also removes the encrypted lock password, IV, salt,
     * password complexity, biometric flag and failed unlock attempt count.
     */
    fun clearSessionData(showNotification: Boolean = false, clearPasswords: Boolean = false) {
        if (clearPasswords) {
            (sharedPrefsStorage.prefs.e("key_encrypted_lock_password", "") as i7.e_2)
                .a()
            (sharedPrefsStorage.prefs.e("key_encrypted_iv", "") as i7.e_2).a()
            (sharedPrefsStorage.prefs.e("key_encrypted_salt", "") as i7.e_2).a()
            (sharedPrefsStorage.prefs.e("key_users_password_complexity", "") as i7.e_2)
                .a()
            (sharedPrefsStorage.prefs.a("key_biometric_unlock_enabled", false) as i7.e_2)
                .a()
            (sharedPrefsStorage.prefs.b("key_user_invalid_app_unlock_attempts", i7.f_2.c) as i7.e_2)
                .a()
        }

        // These steps run whether or not a user is logged in.
        serviceStarter.stopServices()
        fileTransferManager.fetch.a()
        fileTransferManager.unbindTransferService()
        fileUploader.reset()
        errorHandler.clearErrorState()
        // Sets the next refresh to Long.MAX_VALUE, the largest possible time, and resets the last
        // refresh to 0.
        invalidationTracker.nextRefreshMillis = Long.MAX_VALUE
        invalidationTracker.lastRefreshMillis = 0

        // Checked once, before clearSession runs. When no user is logged in, stored data and the
        // cache are kept and showNotification has no effect.
        if (sharedPrefsStorage.isLoggedIn()) {
            webStorage.deleteAllData()
            coyoMemoryDatabase.c()
            sharedPrefsStorage.clearSession()
            sharedPrefsStorage.clearGlobalPermissions()
            sharedPrefsStorage.clearContactSyncMarkers()
            sharedPrefsStorage.clearChannelSyncMarkers()
            syncMarkerDao.clearMarkers()
            // deleteRecursively also removes the cache directory itself; its Boolean result is
            // ignored.
            context.cacheDir.deleteRecursively()

            if (showNotification) {
                val title = context.getString(R.string.local_notification_offline_hint_title)
                val message = context.getString(R.string.local_notification_offline_hint_subtitle)
                val intent = notifier.buildContentIntent(
                    context,
                    101010,
                    MainActivity::class.java,
                    w_2(Bundle.EMPTY)
                )
                val channelId = context.getString(R.string.default_notification_channel_id)
                val notification =
                    notifier.buildNotification(context, channelId, title, message, intent)

                val style = i_2()
                style.d(message ?: "")
                notification.i(style)

                val manager = b_2(context)
                manager.a(100, notification.a())
            }
        }
    }

    /**
     * Web-context sessions call webLogout and others call tokenLogout. forceRefresh reaches both
     * consumers; shouldReload reaches only the conditional one.
     */
    fun logout(shouldReload: Boolean, forceRefresh: Boolean): o_2<Unit> {
        val logoutObservable = if (sharedPrefsStorage.isWebApiContext()) {
            apiInterface.webLogout()
        } else {
            apiInterface.tokenLogout()
        }

        return logoutObservable
            .k(ResponseMapper.responseToResult)
            .i(ReloadConsumer(this, forceRefresh))
            .h(ConditionalReloadConsumer(shouldReload, this, forceRefresh))
    }
}
