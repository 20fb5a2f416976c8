package com.quaranix.messenger.android.feature.main

import app.activity.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import app.apps.ChannelsRepository
import app.config.ErrorState
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.lock.AppLockTimeOutDelegate
import app.persistence.dao.OfflineDao
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.model.receive.FirebasePayload

/**
 * Picks the first screen of the app. Logged out: the onboarding. Logged in: the error state
 * decides first (session ended, password change enforced, forced update), else Home opens, with
 * the push payload that started the app, if any, and over it the chat the push is about. The app lock is not asked here: Home, like every
 * screen, locks itself while the lock is closed.
 */
class MainRouter(
    private val activity: BaseActivity,
    val navigator: Navigator,
    private val channelsRepository: ChannelsRepository,
    private val sharedPrefsStorage: AppPreferences,
    private val payload: FirebasePayload?,
    private val errorStateHandler: ErrorStateHandler,
    private val offlineDao: OfflineDao,
    private val appLockTimeOutDelegate: AppLockTimeOutDelegate
) {

    fun route() {
        if (!sharedPrefsStorage.isLoggedIn()) {
            navigator.openOnboarding()
            return
        }
        when (errorStateHandler.errorState.value) {
            ErrorState.UNAUTHORIZED, ErrorState.ALL_FEATURES_DENIED -> navigator.navigateToLogin()
            ErrorState.PASSWORD_CHANGE_ENFORCED -> navigator.showPasswordChange()
            ErrorState.FORCE_APP_UPDATE -> navigator.closeAll()
            else -> openHome()
        }
    }

    private fun openHome() {
        val intent = navigator.createHomeIntent()
        payload?.let { intent.putExtra(KEY_NOTIFICATION_PAYLOAD, it) }
        activity.startActivity(intent)
        payload?.channelId?.let(::openChannel)
        activity.finish()
    }

    /** A push about a chat opens that chat over Home, once the channel is read from the database. */
    private fun openChannel(channelId: String) {
        channelsRepository.channelDaoWrapper.channelDao.getChannelById(channelId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ navigator.openChannel(it, false) }, { Timber.e(it) })
    }

    companion object {
        const val KEY_NOTIFICATION_PAYLOAD = "key_notification_payload"
    }
}
