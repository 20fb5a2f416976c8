package com.quaranix.messenger.android.onboard

import android.view.View
import android.widget.EditText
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
 * J15: the login step with username and password against the stub: a wrong password shows the
 * unauthorized message and keeps the user logged out; the right one signs in and opens Home.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordLoginTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun wrongPasswordIsRefusedThenTheRightOneOpensHome() = StubSession().use { session ->
        session.prefs.setDomain("")
        val activity = OnboardingScreen.start(session)
        activity.findViewById<View>(R.id.loginButton).performClick()
        OnboardingScreen.waitFor({ "the domain step" }) { activity.findViewById<View>(R.id.domainInput) != null }
        activity.findViewById<EditText>(R.id.domainInput).setText("127.0.0.1:${session.server.port}")
        activity.findViewById<View>(R.id.continueButton).performClick()
        OnboardingScreen.waitFor({ "the login step: " + session.server.requestLog }) { activity.findViewById<View>(R.id.usernameInput) != null }

        val user = activity.findViewById<EditText>(R.id.usernameInput)
        val password = activity.findViewById<EditText>(R.id.passwordInput)
        // The welcome step's view stays under the added login step and has a loginButton too.
        val login = activity.findViewById<View>(R.id.onBoardingRoot).findViewById<View>(R.id.loginButton)
        user.setText("alice")
        password.setText("not-her-password")
        login.performClick()
        val unauthorized = activity.getString(R.string.auth_login_unauthorized_error)
        OnboardingScreen.waitFor({ "the unauthorized message: " + session.server.requestLog + " " + ShadowToast.getTextOfLatestToast() }) {
            ShadowToast.getTextOfLatestToast() == unauthorized
        }
        assertFalse(session.prefs.isLoggedIn())

        password.setText("alice-pw")
        login.performClick()
        OnboardingScreen.waitFor({ "Home: " + session.server.requestLog }) {
            shadowOf(activity).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name
        }
        assertTrue(session.prefs.isLoggedIn())
        assertEquals(2, session.server.requestLog.count { it.endsWith("/auth/login") })
    }
}
