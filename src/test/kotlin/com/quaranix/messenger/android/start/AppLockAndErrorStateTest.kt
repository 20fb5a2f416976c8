package com.quaranix.messenger.android.start

import android.preference.PreferenceManager
import app.config.ErrorSink
import app.config.ErrorState
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.lock.AppLockTimeOutDelegate
import com.quaranix.messenger.android.io.network.exceptions.AllFeaturesDeniedException
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.io.IOException
import java.time.Duration

/** The rules J13 (app lock) and J6 (error states) rest on. */
@RunWith(RobolectricTestRunner::class)
class AppLockAndErrorStateTest {

    private val context = RuntimeEnvironment.getApplication()
    private val prefs: AppPreferences = org.koin.core.context.GlobalContext.get().get()

    @Test
    fun appLocksAfterIdleTimeOnlyWithAPassword() {
        // the lock every screen (BaseActivity) asks, from the graph the app's start built
        val lock: AppLockTimeOutDelegate = org.koin.core.context.GlobalContext.get().get()
        val states = mutableListOf<Boolean>()
        lock.lockState.observeForever { states += it }
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
        assertFalse(lock.isTimedOut())

        prefs.sharedPreferences.edit().putString("key_encrypted_lock_password", "secret").commit()
        lock.idleTime = 0
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2))
        assertFalse(lock.isTimedOut())
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4))
        assertTrue(lock.isTimedOut())

        // a screen coming to the front sees the closed lock
        val screen = mutableListOf<Boolean>()
        lock.lockState.observeForever { screen += it }
        assertEquals(true, screen.last())

        lock.unlock()
        ShadowLooper.idleMainLooper()
        assertEquals(false, lock.lockState.value)
        assertFalse(lock.isTimedOut())
    }

    @Test
    fun sessionAndUpdateErrorsBecomeStatesOthersGoToTheSink() {
        val sunk = mutableListOf<Throwable>()
        val handler = ErrorStateHandler(object : ErrorSink {
            override fun handle(throwable: Throwable) { sunk += throwable }
        })
        val states = mutableListOf<ErrorState>()
        handler.errorState.observeForever { states += it }

        handler.handle(TokenRefreshFailedException)
        ShadowLooper.idleMainLooper()
        assertEquals(ErrorState.UNAUTHORIZED, states.last())

        handler.handle(AppUpdateForcedException())
        ShadowLooper.idleMainLooper()
        assertEquals(ErrorState.FORCE_APP_UPDATE, states.last())

        handler.handle(AllFeaturesDeniedException())
        ShadowLooper.idleMainLooper()
        assertEquals(ErrorState.ALL_FEATURES_DENIED, states.last())

        val other = IOException("offline")
        handler.handle(other)
        handler.clearErrorState()
        ShadowLooper.idleMainLooper()
        assertEquals(ErrorState.OK, states.last())
        assertEquals(1, sunk.size)
        assertSame(other, sunk[0])
    }
}
