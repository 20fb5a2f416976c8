/*
 * Starts the launcher activity and reads the intent it fires. With no session it opens onboarding,
 * and after the stub session logs in it opens Home.
 */
package com.quaranix.messenger.android.start

import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 6: the launcher routes by the stored session (needs android:name=CoyoApplication in the manifest). */
@RunWith(RobolectricTestRunner::class)
class LauncherTest {

    /**
     * Koin is stopped after each test so the next start builds its graph again.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Builds and sets up the launcher, then returns the next intent it started, whose component
     * names the screen it chose.
     */
    private fun launch() = shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).nextStartedActivity

    @Test
    fun loggedOutStartShowsOnboarding() {
        assertEquals(OnBoardingActivity::class.java.name, launch().component?.className)
    }

    @Test
    fun loggedInStartOpensHome() = StubSession().use { session ->
        session.login("alice", "alice-pw")
        assertEquals(HomeActivity::class.java.name, launch().component?.className)
    }
}
