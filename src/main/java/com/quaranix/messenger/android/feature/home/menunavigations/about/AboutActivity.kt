/*
 * Builds the About screen by setting up each row layout by hand: whether its value text and
 * navigation icon show, what a click opens, and which view-model LiveData updates its text through
 * MenuTextObserver. The analytics and crash reporting rows hold switches that send changes to the
 * view model and whose checked state follows the view model's LiveData. The backend version and
 * server host rows start from current values and also observe LiveData. The app version row reads
 * the package info once.
 */
package com.quaranix.messenger.android.feature.home.menunavigations.about

import about.AboutViewModel
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import app.activity.BaseActivity
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityAboutBinding
import com.google.android.material.switchmaterial.SwitchMaterial
import com.hoc081098.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import home.menu.MenuTextObserver

class AboutActivity : BaseActivity(R.layout.activity_about) {

    private val viewModel: AboutViewModel by viewModel()
    private val binding by viewBinding(ActivityAboutBinding::bind)

    /**
     * Closes the screen directly; the toolbar's navigation button also routes here.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        findViewById<View>(R.id.menuNavigationTermOfUse).apply {
            // The terms row appears only when terms of use are both active and enabled in the
            // feature config.
            isVisible = viewModel.features.config.termsOfUseActive && viewModel.features.config.termsOfUseEnabled
            findViewById<TextView>(R.id.aboutScreenItemTextValue).isVisible = false
            findViewById<ImageView>(R.id.aboutScreenNavigationIcon).isVisible = false

            setOnClickListener { appFeature.openTerms() }

            viewModel.acceptedTermsOfUseLiveData.observe(this@AboutActivity, MenuTextObserver(this, 6))
        }

        // Setting the lifecycle owner lets LiveData used in the layout's binding expressions
        // update the views.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        binding.layoutImprint.root.apply {
            findViewById<TextView>(R.id.aboutScreenItemTextValue).isVisible = false
            findViewById<ImageView>(R.id.aboutScreenNavigationIcon).isVisible = true

            // The imprint link is the server host from the view model with /imprint appended, over
            // https.
            setOnClickListener { appFeature.openUrl("https://${viewModel.data.serverHost}/imprint") }

            viewModel.imprintTextLiveData.observe(this@AboutActivity, MenuTextObserver(this, 6))
        }

        binding.layoutDataPrivacy.root.apply {
            findViewById<TextView>(R.id.aboutScreenItemTextValue).isVisible = false
            findViewById<ImageView>(R.id.aboutScreenNavigationIcon).isVisible = true

            setOnClickListener { appFeature.openPrivacyPolicy() }

            viewModel.privacyTextLiveData.observe(this@AboutActivity, MenuTextObserver(this, 6))
        }

        binding.layoutMobileAnalytics.root.apply {
            // Shown unless the preference is stored as false; it is read once here and not updated
            // while the screen is open.
            isVisible = viewModel.data.prefs.getBoolean("mobile_analytics_active", true).get()
            val switchButton = findViewById<SwitchMaterial>(R.id.switchButton)
            switchButton.setOnCheckedChangeListener { _, isChecked -> viewModel.onMobileAnalyticsSwitchButtonStateChange(isChecked) }
            // The listener is attached first, so this assignment, and each later one from the
            // LiveData below, reaches onMobileAnalyticsSwitchButtonStateChange whenever it changes
            // the checked state.
            switchButton.isChecked = viewModel.data.mobileAnalyticsUsageAccepted

            viewModel.mobileAnalyticsUsageAcceptedLiveData.observe(this@AboutActivity, MenuTextObserver(this, 6))
            viewModel.mobileAnalyticsActiveLiveData.observe(this@AboutActivity) { switchButton.isChecked = it }
        }

        binding.layoutCrashReporting.root.apply {
            isVisible = viewModel.data.prefs.getBoolean("mobile_crash_report_active", true).get()
            val switchButton = findViewById<SwitchMaterial>(R.id.switchButton)
            switchButton.setOnCheckedChangeListener { _, isChecked -> viewModel.onMobileCrashReportingSwitchButtonStateChange(isChecked) }
            // As with analytics, this assignment calls the crash reporting handler when it changes
            // the switch.
            switchButton.isChecked = viewModel.data.crashReportingAccepted

            viewModel.crashReportingAcceptedLiveData.observe(this@AboutActivity, MenuTextObserver(this, 6))
            viewModel.crashReportingActiveLiveData.observe(this@AboutActivity) { switchButton.isChecked = it }
        }

        binding.layoutAppVersion.root.apply {
            findViewById<TextView>(R.id.aboutScreenItemText).text = getString(R.string.about_app_version)
            val itemTextValue = findViewById<TextView>(R.id.aboutScreenItemTextValue)
            itemTextValue.isVisible = true
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            // Shows versionName then the numeric version code, e.g. "3.2.0 (320)"; longVersionCode
            // needs API 28 or later.
            itemTextValue.text = String.format(
                "%s (%s)", packageInfo.versionName,
                packageInfo.longVersionCode
            )
            findViewById<ImageView>(R.id.aboutScreenNavigationIcon).isVisible = false
        }

        binding.layoutBackendVersion.root.apply {
            val itemTextValue = findViewById<TextView>(R.id.aboutScreenItemTextValue)
            itemTextValue.isVisible = true
            itemTextValue.text =
                viewModel.data.backendVersion?.let { "${it.major}.${it.minor}.${it.patch}" }
            findViewById<ImageView>(R.id.aboutScreenNavigationIcon).isVisible = false

            viewModel.backendVersionLiveData.observe(this@AboutActivity, MenuTextObserver(this, 6))
        }

        binding.layoutServerHost.root.apply {
            val itemTextValue = findViewById<TextView>(R.id.aboutScreenItemTextValue)
            itemTextValue.isVisible = true
            itemTextValue.text = viewModel.data.serverHost
            findViewById<ImageView>(R.id.aboutScreenNavigationIcon).isVisible = false

            viewModel.serverHostLiveData.observe(this@AboutActivity, MenuTextObserver(this, 6))
        }

        // The title LiveData is built from the about title string and the app name, and each value
        // becomes the window title.
        viewModel.title(R.string.about_title, getString(R.string.app_name)).observe(this) { title = it }
    }
}
