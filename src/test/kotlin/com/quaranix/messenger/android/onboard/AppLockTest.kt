/*
 * Sets an app lock PIN through the settings screens and checks the idle lock. Every step runs the
 * main looper with idle(), because clicks and sheet dialogs post their work. After six minutes on
 * the shadow clock, a newly built activity starts the unlock screen with key_force_unlock. A wrong
 * PIN then shows the wrong-passcode error, and the right one finishes with RESULT_OK and clears
 * the timeout.
 */
package com.quaranix.messenger.android.onboard

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.lock.AppLockTimeOutDelegate
import app.password.AppLockOptionsSheet
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.settings.SettingsActivity
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity
import com.quaranix.messenger.android.rebuildAppGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Settings -> security -> app lock: a 6-digit PIN chosen in the options sheet and set twice;
 * after 6 idle minutes the next screen opens the lock, a wrong PIN is refused, the right one unlocks.
 */
@RunWith(RobolectricTestRunner::class)
class AppLockTest {

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pinIsSetLocksWhenIdleAndUnlocks() = StubSession().use { session ->
        session.login("alice", "alice-pw")
        // The graph is rebuilt after the login, and this graph's AppLockTimeOutDelegate is the one
        // checked at the end.
        val koin = rebuildAppGraph()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.settingsNavigationSecurity).performClick()
        val security = Robolectric.buildActivity(SecurityActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        security.findViewById<View>(R.id.securityAppLock).performClick()
        idle()
        security.findViewById<View>(R.id.secondaryButton).performClick()
        idle()
        // The options sheet is found by its fragment tag, and the 6-digit choice is in its dialog.
        val sheet = security.supportFragmentManager.findFragmentByTag("LockOptionsBottomSheet") as AppLockOptionsSheet
        sheet.dialog!!.findViewById<View>(R.id.bottomSheetAppLockPin6Digits).performClick()
        idle()
        // The same PIN is typed twice: the first entry sets it and the second confirms it.
        security.findViewById<EditText>(R.id.inputPin).setText("135790")
        idle()
        security.findViewById<EditText>(R.id.inputPin).setText("135790")
        idle()
        // A 6-digit PIN is stored as complexity MEDIUM.
        assertEquals("MEDIUM", session.prefs.sharedPreferences.getString("key_users_password_complexity", null))

        // Six minutes of idle time pass on the shadow clock without any real waiting.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6))
        val next = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Building the next screen starts the unlock screen; its intent is captured and built
        // below.
        val unlockIntent = shadowOf(next).nextStartedActivity
        assertTrue(unlockIntent.getBooleanExtra("key_force_unlock", false))
        val unlock = Robolectric.buildActivity(SecurityActivity::class.java, unlockIntent).setup().get()
        val pin = unlock.findViewById<EditText>(R.id.inputPin)
        pin.setText("999999")
        idle()
        assertEquals(unlock.getString(R.string.security_wrong_passcode), unlock.findViewById<TextView>(R.id.errorText).text.toString())
        pin.setText("135790")
        // The right PIN finishes the unlock screen, possibly after posted work, so the test waits
        // for it.
        OnboardingScreen.waitFor({ "the unlock" }) { unlock.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).resultCode)
        assertFalse(koin.get<AppLockTimeOutDelegate>().isTimedOut())
    }
}
