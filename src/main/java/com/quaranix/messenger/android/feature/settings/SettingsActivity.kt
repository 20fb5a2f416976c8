/*
 * Builds the settings screen from a bound layout and a SettingsViewModel. onCreate hooks the
 * toolbar back action, binds the view model for layout expressions, and observes permission state
 * and the system-wide push preference through SettingsObserver. It then fills each navigation row:
 * feedback reminder (shown only past a fixed time threshold), security, send feedback, licenses
 * and content language. View-model-driven rows get their texts through MenuTextObserver, the
 * others get fixed strings, and taps go to SettingsClickHandler or FeedbackReminderListener.
 */
package com.quaranix.messenger.android.feature.settings

import app.analytics.FeatureManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveDataReactiveStreams
import app.activity.BaseActivity
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.databinding.ActivitySettingsBinding
import com.hoc081098.viewbindingdelegate.viewBinding
import app.data.AppPreferences
import app.settings.FeedbackReminderFrequencies
import app.image.ImageLoader
import io.reactivex.BackpressureStrategy
import home.menu.MenuTextObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import reminder.FeedbackReminderListener
import settings.SettingsClickHandler
import settings.SettingsObserver
import settings.SettingsViewModel

class SettingsActivity : BaseActivity(R.layout.activity_settings) {
    val userSettings: AppPreferences by inject()
    private val viewModel: SettingsViewModel by viewModel()
    private val featureFlags: ImageLoader by inject()
    private val settingsData: FeatureManager by inject()
    private val binding: ActivitySettingsBinding by viewBinding(ActivitySettingsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        // With both the view model and this activity as lifecycle owner, LiveData used in layout
        // expressions updates the views while the activity is active.
        binding.viewModel = this.viewModel
        binding.lifecycleOwner = this
        viewModel.permissionState.observe(this, SettingsObserver(this, 0))

        // The push flag is read as an Rx stream, delivered on the view model's scheduler, stripped
        // of repeats and cut to the newest value if the observer lags; LiveDataReactiveStreams
        // ties the subscription to this activity's lifecycle.
        LiveDataReactiveStreams.fromPublisher(
            viewModel.preferences.prefs.getBoolean("system_wide_push_activated", false)
                .asObservable()
                .observeOn(viewModel.scheduler)
                .distinctUntilChanged()
                .toFlowable(BackpressureStrategy.LATEST)
        ).observe(this, SettingsObserver(this, 1))

        // The feedback reminder card is offered from the given point in time on
        if (System.currentTimeMillis() >= 1571928600000L) {
            // Inside with, findViewById searches this row view, so the shared headline and
            // description ids resolve within this row only.
            with(findViewById<View>(R.id.settingsNavigationFeedbackReminder)) {
                findViewById<TextView>(R.id.settingsItemHeadline).text = getString(R.string.feedback_cards_reminder)
                // The stored reminder frequency indexes descriptionResIds and must lie within it;
                // a stored 1 shows the second description.
                findViewById<TextView>(R.id.settingsItemDescription).text =
                    getString(FeedbackReminderFrequencies.descriptionResIds[userSettings.getFeedbackReminderFrequency()])
                // The listener gets every description as a resolved string, in the same order as
                // the resource ids, plus the row and this activity.
                setOnClickListener(
                    FeedbackReminderListener(this, FeedbackReminderFrequencies.descriptionResIds.map { getString(it) }.toTypedArray(), this@SettingsActivity))
            }
        } else {
            // Before the threshold, the row and both neighbouring separators are hidden together.
            findViewById<View>(R.id.settingsNavigationFeedbackReminder).visibility = View.GONE
            findViewById<TextView>(R.id.settingsAdvanceSeparator).visibility = View.GONE
            findViewById<TextView>(R.id.settingsGeneralSeparator).visibility = View.GONE
        }

        with(findViewById<View>(R.id.settingsNavigationSecurity)) {
            // The activity is the lifecycle owner, while the observer is handed the row view.
            viewModel.securityTitle.observe(this@SettingsActivity, MenuTextObserver(this, 7))
            viewModel.securityDescription.observe(this@SettingsActivity, MenuTextObserver(this, 8))
            setOnClickListener(SettingsClickHandler(this@SettingsActivity, 1))
        }

        with(findViewById<View>(R.id.settingsNavigationSendUsFeedback)) {
            findViewById<TextView>(R.id.settingsItemHeadline).text = getString(R.string.settings_send_feedback_title)
            findViewById<TextView>(R.id.settingsItemDescription).text = getString(R.string.settings_send_feedback_subtitle)
            setOnClickListener(SettingsClickHandler(this@SettingsActivity, 2))
        }

        with(findViewById<View>(R.id.settingsNavigationLicenses)) {
            findViewById<TextView>(R.id.settingsItemHeadline).text = getString(R.string.settings_licenses_title)
            findViewById<TextView>(R.id.settingsItemDescription).text = getString(R.string.settings_licenses_subtitle)
            setOnClickListener(SettingsClickHandler(this@SettingsActivity, 3))
        }

        with(findViewById<View>(R.id.settingsNavigationContentLanguage)) {
            viewModel.contentLanguageTitle.observe(this@SettingsActivity, MenuTextObserver(this, 9))
            viewModel.contentLanguageDescription.observe(this@SettingsActivity, MenuTextObserver(this, 10))
            setOnClickListener(SettingsClickHandler(this@SettingsActivity, 4))
        }
    }

    /**
     * Back press only finishes the activity; the toolbar navigation button routes here too.
     */
    override fun onBackPressed() {
        finish()
    }
}
