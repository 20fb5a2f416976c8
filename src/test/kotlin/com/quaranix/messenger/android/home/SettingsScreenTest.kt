/*
 * Reaches Settings the way a user does, through Home's More tab and the settings row, and builds
 * the activity from the intent Home recorded; both tests share that path through openSettings. The
 * first test clicks rows and reads what each produced: a chooser wrapping a send-to intent, the
 * security screen, a licenses dialog, and a single-choice reminder dialog whose pick is stored and
 * echoed in the row. The second builds the language screen from the intent Settings recorded,
 * waits for the server's two languages, taps the second, and checks the stored content language
 * and the adapter's selection flags.
 */
package com.quaranix.messenger.android.home

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.settings.LanguageActivity
import com.quaranix.messenger.android.feature.settings.SettingsActivity
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity
import com.quaranix.messenger.android.onboard.OnboardingScreen.waitFor
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Settings (opened from the More tab) and the content language it opens. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Each call starts a fresh Home for the session and returns a set-up SettingsActivity; the
     * settings intent is the next one popped from Home's queue, so no other start may be pending
     * ahead of it.
     */
    private fun openSettings(session: StubSession): SettingsActivity {
        val home = HomeScreen.start(session, listOf("USE_MESSAGING"))
        home.findViewById<View>(R.id.homeBottomNavigationMore).performClick()
        waitFor({ "the More tab" }) { home.menuNavigationsFragment.isVisible }
        home.menuNavigationsFragment.requireView().findViewById<View>(R.id.menuNavigationSettings).performClick()
        return Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    @Test
    fun settingsRowsOpenTheirScreensAndStoreTheReminderFrequency() = StubSession().use { session ->
        val settings = openSettings(session)
        settings.findViewById<View>(R.id.settingsNavigationSendUsFeedback).performClick()
        // Feedback goes through a chooser, so the started intent carries the ACTION_SENDTO intent
        // inside EXTRA_INTENT.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(settings).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action)
        settings.findViewById<View>(R.id.settingsNavigationSecurity).performClick()
        assertEquals(SecurityActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
        settings.findViewById<View>(R.id.settingsNavigationLicenses).performClick()
        // The licenses row opens a dialog, not a screen; its message must equal the licenses
        // subtitle string.
        assertEquals(settings.getString(R.string.settings_licenses_subtitle),
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)?.text.toString())

        // the feedback reminder: the frequency picked is stored and shown
        val reminder = settings.findViewById<View>(R.id.settingsNavigationFeedbackReminder)
        // Opens the frequency dialog; the next line picks its second item through the dialog's
        // list view.
        reminder.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1L)
        // Position 1 in the dialog is stored as frequency 1, and the row's description then shows
        // the weekly label.
        assertEquals(1, session.prefs.getFeedbackReminderFrequency())
        assertEquals(settings.getString(R.string.h6_feedback_reminder_weekly), reminder.findViewById<TextView>(R.id.settingsItemDescription).text.toString())
    }

    @Test
    fun contentLanguageListsTheServersLanguagesAndStoresTheChoice() = StubSession().use { session ->
        session.prefs.setContentLanguage("en")
        // English was stored before opening, so the tap below must move the selection from the
        // first entry to the second.
        val settings = openSettings(session)
        settings.findViewById<View>(R.id.settingsNavigationContentLanguage).performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, intent.component?.className)
        val languages = Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get()
        val list = languages.findViewById<RecyclerView>(R.id.recyclerViewLanguages)
        // Both a count of two and a bound view holder at position 1 are awaited, because the click
        // below needs a laid-out row.
        waitFor({ "the languages: " + session.server.requestLog }) { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The stub lists de second, so tapping that row stores de as the content language.
        assertEquals("de", session.prefs.getContentLanguage())
        // Only the tapped entry is selected; English, stored before, no longer is.
        assertEquals(listOf(false, true), languages.adapter.languages.map { it.isSelected })
    }
}
