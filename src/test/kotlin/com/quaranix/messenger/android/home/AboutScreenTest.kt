/*
 * Drives one run from Home's More tab into About against the stub session. The stored backend
 * version and the stub server's domain must show in their rows, and one click on each switch must
 * leave both consent flags off in the session's preferences. The tab does not launch About by
 * itself here: the intent Home recorded is checked for its target and then handed to Robolectric
 * to build the activity. Koin is stopped after each test so the next one can start its own graph.
 */
package com.quaranix.messenger.android.home

import android.view.View
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** About, opened from the More tab, stores the analytics and crash-report choices and shows the versions and server host. */
@RunWith(RobolectricTestRunner::class)
class AboutScreenTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aboutStoresConsentAndShowsVersionsAndHost() = StubSession().use { session ->
        session.prefs.setBackendVersion(BackendVersion(38, 2, 0, "38.2.0"))
        val home = HomeScreen.start(session, listOf("USE_MESSAGING"))
        home.findViewById<View>(R.id.homeBottomNavigationMore).performClick()
        waitFor({ "the More tab" }) { home.menuNavigationsFragment.isVisible }
        home.menuNavigationsFragment.requireView().findViewById<View>(R.id.menuNavigationAbout).performClick()
        // Robolectric records startActivity instead of running it, so the About intent is read
        // from Home's shadow; nextStartedActivity also removes it from the queue.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, intent.component?.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        // Each About row is an included layout that reuses one value TextView id, so the row is
        // found by its own id first and the value inside it.
        fun value(row: Int) = about.findViewById<View>(row).findViewById<TextView>(R.id.aboutScreenItemTextValue).text.toString()
        assertEquals("38.2.0", value(R.id.layoutBackendVersion))
        // The host row must equal the stub server's domain.
        assertEquals(session.server.domain, value(R.id.layoutServerHost))

        // One click per switch; the wait below expects both stored flags to be false after these
        // single clicks.
        about.findViewById<View>(R.id.layoutMobileAnalytics).findViewById<SwitchMaterial>(R.id.switchButton).performClick()
        about.findViewById<View>(R.id.layoutCrashReporting).findViewById<SwitchMaterial>(R.id.switchButton).performClick()
        // The preference writes are polled for rather than asserted at once.
        waitFor({ "the choices stored" }) { !session.prefs.isFirebaseAnalyticsEnabledByUser() && !session.prefs.isFirebaseCrashlyticsEnabledByUser() }
        // The analytics switch must also show unchecked, so the view and the stored choice agree.
        assertFalse(about.findViewById<View>(R.id.layoutMobileAnalytics).findViewById<SwitchMaterial>(R.id.switchButton).isChecked)
    }
}
