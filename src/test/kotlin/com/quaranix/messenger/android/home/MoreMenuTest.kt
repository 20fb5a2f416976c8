/*
 * Opens Home's More tab with the pages and communities permissions and the search feature enabled,
 * clicks each menu row in turn and checks the activity it starts, then signs out through the
 * confirm dialog. The stored backend version and features stand for what an earlier session left
 * in preferences. The sign-out is checked in three ways: the onboarding start in Home's queue, the
 * stored login flag and the stub server's request log.
 */
package com.quaranix.messenger.android.home

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.messenger.android.feature.globalsearch.GlobalSearchActivity
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.feature.settings.SettingsActivity
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import home.menu.MenuNavigationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The More tab opens pages, communities, search, settings and about, and signs out after confirming. */
@RunWith(RobolectricTestRunner::class)
class MoreMenuTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun moreMenuOpensItsScreensAndSignsOut() = StubSession().use { session ->
        // stored by the previous session: the backend's version (onboarding) and the enabled features (search)
        session.prefs.setBackendVersion(BackendVersion(38, 2, 0, "38.2.0"))
        // SEARCH is stored so that the menu is expected to offer the global search button clicked
        // below.
        session.prefs.setEnabledFeatures(setOf("SEARCH"))
        val home = HomeScreen.start(session, listOf("USE_MESSAGING", "ACCESS_PAGES", "ACCESS_COMMUNITIES"))
        home.findViewById<View>(R.id.homeBottomNavigationMore).performClick()
        waitFor({ "the More tab" }) { home.activeFragment is MenuNavigationFragment && home.menuNavigationsFragment.isVisible }
        val menu = home.menuNavigationsFragment.requireView()
        // Row id mapped to the expected activity class name; communities is given as a plain class
        // name string.
        val opened = mapOf(R.id.menuNavigationPages to EvtaRiaActivity::class.java.name,
            R.id.menuNavigationCommunities to "com.quaranix.messenger.android.feature.communities.CommunitiesListActivity",
            R.id.globalSearchButton to GlobalSearchActivity::class.java.name, R.id.menuNavigationSettings to SettingsActivity::class.java.name,
            R.id.menuNavigationAbout to AboutActivity::class.java.name)
        // Starts made while Home came up are dropped, so the intent popped after each click is the
        // one that click made.
        shadowOf(home).clearNextStartedActivities()
        // Each click pops exactly one started intent, so a row that started nothing, or more than
        // one activity, would misalign the checks that follow.
        opened.forEach { (row, screen) ->
            menu.findViewById<View>(row).performClick()
            assertEquals(screen, shadowOf(home).nextStartedActivity?.component?.className)
        }

        menu.findViewById<View>(R.id.menuNavigationSignOut).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The onboarding start is polled with peek, which leaves the intent queued; on timeout the
        // request log is shown.
        waitFor({ "the onboarding: " + session.server.requestLog }) {
            shadowOf(home).peekNextStartedActivity()?.component?.className == OnBoardingActivity::class.java.name
        }
        // The stored login flag must be cleared as well as the screen changing.
        assertFalse(session.prefs.isLoggedIn())
        // a poll that answers 401 after the sign-out signs out again (LogoutHandler): at least this one went out
        assertTrue("POST /api/auth/logout" in session.server.requestLog)
    }
}
