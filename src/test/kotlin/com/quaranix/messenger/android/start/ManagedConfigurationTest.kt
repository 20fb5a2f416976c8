/*
 * Clears the stored domain, rebuilds the graph and sets application restrictions through the
 * restrictions manager shadow. It then starts the launcher and waits until the tenant URL and the
 * password complexity level appear in the preferences. Onboarding is started from the launcher's
 * intent, and its login button must lead straight to the username step with no domain input. The
 * stored domain must then be the managed tenant.
 */
package com.quaranix.messenger.android.start

import android.content.RestrictionsManager
import android.os.Bundle
import android.view.View
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.onboard.OnboardingScreen
import com.quaranix.messenger.android.onboard.StubSession
import com.quaranix.messenger.android.rebuildAppGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The managed configuration (application restrictions) goes into the preferences when a screen
 * starts; the welcome step's login then uses the managed tenant and skips the domain step.
 */
@RunWith(RobolectricTestRunner::class)
class ManagedConfigurationTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun managedTenantIsStoredAndUsedForTheLogin() = StubSession().use { session ->
        session.prefs.setDomain("")
        rebuildAppGraph()
        // the stub's certificate also names 127.0.0.1; a host without a dot would be completed to a tenant host
        val tenant = "127.0.0.1:${session.server.port}"
        val restrictions = Bundle().apply {
            putString("tenantUrl", tenant)
            putString("passwordComplexity", "MEDIUM")
        }
        val manager = RuntimeEnvironment.getApplication().getSystemService(RestrictionsManager::class.java)
        shadowOf(manager).setApplicationRestrictions(restrictions)
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The restrictions are copied when a screen starts, so the wait is on the stored tenant
        // URL becoming non-empty.
        OnboardingScreen.waitFor({ "the restrictions" }) { session.prefs.prefs.getString("key_restriction_tenant_url", "").get().isNotEmpty() }
        assertEquals(tenant, session.prefs.prefs.getString("key_restriction_tenant_url", "").get())
        // The level is compared in upper case, so the casing it is stored in does not matter.
        assertEquals("MEDIUM", session.prefs.encryptionSecurityLevel.uppercase())

        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        onboarding.findViewById<View>(R.id.loginButton).performClick()
        OnboardingScreen.waitFor({ "the login step: " + session.server.requestLog }) { onboarding.findViewById<View>(R.id.usernameInput) != null }
        // Having no domain input in the layout shows that the domain step was skipped.
        assertNull(onboarding.findViewById(R.id.domainInput))
        assertEquals(tenant, session.prefs.getDomain())
    }
}
