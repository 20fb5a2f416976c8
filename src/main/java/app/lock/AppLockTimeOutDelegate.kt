package app.lock

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.AppPreferences

/**
 * The app lock: once the user has set an app password (or managed configuration enforces one),
 * the app locks after [TIMEOUT_MS] without user interaction. Every screen observes [lockState]
 * while it is started; the value is worked out each time a screen becomes active.
 */
class AppLockTimeOutDelegate(private val preferences: AppPreferences) {

    private var lastInteraction = SystemClock.elapsedRealtime()
    private var unlocked = true

    /** Milliseconds since the last user interaction; setting it to 0 restarts the count. */
    var idleTime: Long
        get() = SystemClock.elapsedRealtime() - lastInteraction
        set(value) {
            lastInteraction = SystemClock.elapsedRealtime() - value
        }

    fun isPasswordSet(): Boolean = preferences.encryptedLockPassword.isNotEmpty()

    /** True when a password is set and the app was idle for longer than the timeout. */
    fun isTimedOut(): Boolean = isPasswordSet() && (!unlocked || idleTime >= TIMEOUT_MS)

    /** Emits true while the app is locked. */
    private val state = object : MutableLiveData<Boolean>() {
        /** Works the lock out again; every screen that starts observing sees the current state. */
        fun refresh() {
            val locked = isTimedOut()
            if (locked) unlocked = false
            if (value != locked) value = locked
        }

        override fun onActive() = refresh()

        override fun observe(owner: androidx.lifecycle.LifecycleOwner, observer: androidx.lifecycle.Observer<in Boolean>) {
            refresh()
            super.observe(owner, observer)
        }

        override fun observeForever(observer: androidx.lifecycle.Observer<in Boolean>) {
            refresh()
            super.observeForever(observer)
        }
    }
    val lockState: LiveData<Boolean> get() = state

    /** Called once the user entered the right password. */
    fun unlock() {
        unlocked = true
        idleTime = 0
        if (state.value == true) state.postValue(false)
    }

    companion object {
        const val TIMEOUT_MS = 5 * 60 * 1000L
    }
}
