/*
 * Runs two checks against the dependency graph the app's start built. The first moves the fake
 * clock and watches the lock delegate's time-out and lock state. The second follows the error
 * handler's path from a plain network error to a toast, and from a 401 that cannot be refreshed to
 * logout and onboarding. That test logs in on the stub server, rebuilds the graph, starts the
 * launcher and then starts Home from the intent the launcher fired, so the observers see running
 * screens.
 */
package com.quaranix.messenger.android.start

import app.config.ErrorState
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.lock.AppLockTimeOutDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.onboard.OnboardingScreen
import com.quaranix.messenger.android.onboard.StubSession
import com.quaranix.messenger.android.rebuildAppGraph
import app.sync.PermissionManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.SocketTimeoutException
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The app lock after idle time and the app error flow through the app as started. */
@RunWith(RobolectricTestRunner::class)
class AppLockAndErrorStateTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Taken from the global Koin graph when the test instance is created.
     */
    private val prefs: AppPreferences = org.koin.core.context.GlobalContext.get().get()

    @Test
    fun appLocksAfterIdleTimeOnlyWithAPassword() {
        // the lock every screen (BaseActivity) asks, from the graph the app's start built
        val lock: AppLockTimeOutDelegate = org.koin.core.context.GlobalContext.get().get()
        val states = mutableListOf<Boolean>()
        lock.lockState.observeForever { states += it }
        // With no lock password stored, ten idle minutes do not time the lock out.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
        assertFalse(lock.isTimedOut())

        prefs.sharedPreferences.edit().putString("key_encrypted_lock_password", "secret").commit()
        // With a password stored and idleTime set to 0, the lock stays open after two more minutes
        // and has timed out after six.
        lock.idleTime = 0
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2))
        assertFalse(lock.isTimedOut())
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4))
        assertTrue(lock.isTimedOut())

        // a screen coming to the front sees the closed lock
        val screen = mutableListOf<Boolean>()
        // A new LiveData observer receives the current value at once, so its last entry is the
        // state a screen coming to the front would see.
        lock.lockState.observeForever { screen += it }
        assertEquals(true, screen.last())

        lock.unlock()
        // The main looper is idled so any change that unlock sends through it reaches lockState
        // before the value is read.
        ShadowLooper.idleMainLooper()
        assertEquals(false, lock.lockState.value)
        assertFalse(lock.isTimedOut())
    }

    @Test
    fun unauthorizedAnswerEndsTheSessionAndOpensOnboarding() = StubSession().use { session ->
        session.prefs.prefs.getString("api_context", "web").set("api")
        session.login("alice", "alice-pw")
        val koin = rebuildAppGraph()
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()

        // an error without an app-level state goes to the app's sink: a toast while the app is in front
        val errors: ErrorStateHandler = koin.get()
        val states = mutableListOf<ErrorState>()
        errors.errorState.observeForever { states += it }
        // A timeout has no app-level error state, so once the main looper is idled its message
        // shows as the latest toast.
        errors.handle(SocketTimeoutException())
        ShadowLooper.idleMainLooper()
        assertEquals(home.getString(R.string.shared_socket_timeout_exception), ShadowToast.getTextOfLatestToast())

        // the server ends the session: the next call's 401 cannot be refreshed -> UNAUTHORIZED: Home logs out, onboarding opens
        session.server.expireAccessTokens()
        // With the tokens expired first, the permission refresh gets a 401 it cannot refresh; join
        // waits for that call to end.
        runBlocking { koin.get<PermissionManager>().updatePermissions().join() }
        OnboardingScreen.waitFor({ "onboarding: $states " + session.server.requestLog }) {
            shadowOf(home).peekNextStartedActivity()?.component?.className == OnBoardingActivity::class.java.name
        }
        assertEquals(ErrorState.UNAUTHORIZED, states.last())
        assertFalse(session.prefs.isLoggedIn())
        OnboardingScreen.waitFor({ "the logout: " + session.server.requestLog }) { session.server.requestLog.any { it.endsWith("/auth/logout") } }
    }
}
