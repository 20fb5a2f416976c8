package com.quaranix.messenger.android.onboard

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Welcome -> domain step -> the server's version, SSO settings and auth providers -> login step.
 * The host is typed as 127.0.0.1:PORT: the domain step completes a name without a dot to a tenant
 * host (normalizeDomain), and the stub's certificate also names 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
class DomainEntryTest {

    @After
    fun tearDown() = stopKoin()

    private fun waitFor(what: String, condition: () -> Boolean) = OnboardingScreen.waitFor({ what }, condition)

    @Test
    fun domainStepChecksTheServerAndOpensLogin() = StubSession().use { session ->
        session.prefs.setDomain("")
        val activity = OnboardingScreen.start(session)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.loginButton).performClick()
        waitFor("the domain step") { activity.findViewById<View>(R.id.domainInput) != null }
        val input = activity.findViewById<EditText>(R.id.domainInput)
        val error = activity.findViewById<TextView>(R.id.progressBar)

        // Mistake: an empty domain is refused without a request.
        activity.findViewById<View>(R.id.continueButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, error.visibility)
        assertNull(activity.findViewById(R.id.usernameInput))
        assertTrue(session.server.requestLog.none { "version" in it })

        // Typed as copied from a browser, with a leading space and the scheme in capitals: the scheme is dropped.
        input.setText(" HTTPS://127.0.0.1:${session.server.port}")
        activity.findViewById<View>(R.id.continueButton).performClick()
        OnboardingScreen.waitFor({ "the login step: " + session.server.requestLog }) { activity.findViewById<View>(R.id.usernameInput) != null }
        assertEquals("127.0.0.1:${session.server.port}", session.prefs.getDomain())
        assertEquals(listOf("local"), activity.viewModel.authProviders.value?.map { it.slug })
        val log = session.server.requestLog.toList()
        assertTrue(log.toString(), log.any { "version" in it })
        assertTrue(log.toString(), log.any { "sso" in it.lowercase() })
        assertTrue(log.toString(), log.any { "provider" in it.lowercase() })
        assertNotNull(activity.findViewById(R.id.passwordInput))
    }
}
