/*
 * Drives a forced password change through the onboarding against the stub backend. The test sets a
 * flag on a seed user in the stub's state and logs in with the shared login helpers. A local
 * change helper then fills the three password fields and presses confirm, once with a short
 * password and once with a valid one. Between steps, OnboardingScreen.waitFor advances the paused
 * main looper until the expected screen or text appears. The assertions read the stub's request
 * log and stored user, then the app's preferences.
 */
package com.quaranix.messenger.android.onboard

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A user with a temporary password is sent from the login to the password change; a short new
 * password is refused without a request, a valid one is stored at the server and Home opens.
 */
@RunWith(RobolectricTestRunner::class)
class ForcedPasswordChangeTest {

    /**
     * Stops the global Koin context after each test, so the next test does not find a graph whose
     * clients point at this test's stub.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun temporaryPasswordMustBeChangedBeforeHome() = StubSession().use { session ->
        val carol = session.server.state.userByName("carol")!!
        // The flag is set on the stub's stored user map before logging in. The test then expects
        // the app to show the password change instead of Home.
        carol["temporaryPassword"] = true
        val activity = session.openLoginStep()
        activity.logIn("carol", "carol-pw")
        // The password change counts as shown once its new-password field exists; the request log
        // goes into the timeout message.
        OnboardingScreen.waitFor({ "the password change: " + session.server.requestLog }) { activity.findViewById<View>(R.id.newPasswordInput) != null }

        // Always types the seed password as the current one, so only the new and confirm values
        // differ between attempts.
        fun change(new: String, confirm: String) {
            activity.findViewById<EditText>(R.id.currentPasswordInput).setText("carol-pw")
            activity.findViewById<EditText>(R.id.newPasswordInput).setText(new)
            activity.findViewById<EditText>(R.id.confirmNewPasswordInput).setText(confirm)
            activity.findViewById<View>(R.id.confirmButton).performClick()
        }
        // Mistake: 7 characters are too short.
        change("short-7", "short-7")
        // Compares against the app's own minimum-length string resource, so the check holds
        // whatever the text says.
        OnboardingScreen.waitFor({ "the length error" }) {
            activity.findViewById<TextView>(R.id.passwordErrorText).text.toString() == activity.getString(R.string.auth_change_password_min_length_requirement_error)
        }
        // No call to the password endpoint may be logged, so the short password must have been
        // refused before any request.
        assertFalse(session.server.requestLog.any { it.endsWith("/users/me/password") })

        change("carol-new-pw", "carol-new-pw")
        // Peeks rather than takes the next started intent, so the condition can be polled
        // repeatedly without consuming it.
        OnboardingScreen.waitFor({ "Home: " + session.server.requestLog }) {
            shadowOf(activity).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name
        }
        // The stub stored the new password and cleared the flag; the app's preference cleared its
        // own flag.
        assertEquals("carol-new-pw", carol["password"])
        assertEquals(false, carol["temporaryPassword"])
        assertFalse(session.prefs.isEnforcePasswordChange)
    }
}
