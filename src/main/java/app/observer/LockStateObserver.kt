package app.observer

import android.content.Intent
import androidx.lifecycle.Observer
import app.activity.BaseActivity

/**
 * Watches the app lock of a screen. Kind 1: when the lock closes on a screen that allows the app
 * lock, the unlock screen (SecurityActivity, by class name) opens above it.
 */
class LockStateObserver(private val activity: BaseActivity, private val kind: Int) : Observer<Boolean> {

    override fun onChanged(locked: Boolean?) {
        if (kind != 1 || locked != true || !activity.allowsAppLock()) return
        if (activity.javaClass.name == SECURITY_ACTIVITY) return
        val intent = Intent().setClassName(activity, SECURITY_ACTIVITY)
        intent.putExtra("key_force_unlock", true)
        activity.startActivity(intent)
    }

    companion object {
        const val SECURITY_ACTIVITY = "com.quaranix.messenger.android.feature.settings.password.SecurityActivity"
    }
}
