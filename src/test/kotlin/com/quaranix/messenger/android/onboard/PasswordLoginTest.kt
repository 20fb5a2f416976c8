package com.quaranix.messenger.android.onboard

import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The login step with username and password against the stub: a wrong password shows the
 * unauthorized message and keeps the user logged out; the right one signs in, opens Home and fetches the
 * server's features.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordLoginTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun wrongPasswordIsRefusedThenTheRightOneOpensHome() = StubSession().use { session ->
        val activity = session.openLoginStep()
        activity.logIn("alice", "not-her-password")
        val unauthorized = activity.getString(R.string.auth_login_unauthorized_error)
        OnboardingScreen.waitFor({ "the unauthorized message: " + session.server.requestLog + " " + ShadowToast.getTextOfLatestToast() }) {
            ShadowToast.getTextOfLatestToast() == unauthorized
        }
        assertFalse(session.prefs.isLoggedIn())

        activity.logIn("alice", "alice-pw")
        OnboardingScreen.waitFor({ "Home: " + session.server.requestLog }) {
            shadowOf(activity).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name
        }
        assertTrue(session.prefs.isLoggedIn())
        assertEquals(2, session.server.requestLog.count { it.endsWith("/auth/login") })
        // the server's features (the chat's mic among them) are fetched after the login, not only at the app's start
        OnboardingScreen.waitFor({ "the features: " + session.server.requestLog }) {
            session.server.requestLog.indexOfLast { it.endsWith("/features") } > session.server.requestLog.indexOfLast { it.endsWith("/auth/login") }
        }
    }
}
