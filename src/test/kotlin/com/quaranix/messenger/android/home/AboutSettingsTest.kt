package com.quaranix.messenger.android.home

import about.AboutViewModel
import app.crash.CrashProxy
import app.notify.AnalyticsTracker
import app.repository.DefaultTranslationsRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.quaranix.messenger.android.onboard.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J24: About stores the user's analytics and crash-report choice (and switches analytics off at
 * once) and shows the server host.
 */
@RunWith(RobolectricTestRunner::class)
class AboutSettingsTest {

    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession()
    }

    @After
    fun tearDown() = session.close()

    @Test
    fun consentSwitchesAreStoredAndTheHostShown() {
        val firebase = FirebaseAnalytics.getInstance(session.context)
        firebase.setAnalyticsCollectionEnabled(true)
        val viewModel = AboutViewModel(session.prefs, AnalyticsTracker(firebase, CrashProxy()), DefaultTranslationsRepository(session.context))
        assertTrue(viewModel.data.mobileAnalyticsUsageAccepted)

        viewModel.onMobileAnalyticsSwitchButtonStateChange(false)
        viewModel.onMobileCrashReportingSwitchButtonStateChange(false)

        assertFalse(session.prefs.isFirebaseAnalyticsEnabledByUser())
        assertFalse(session.prefs.isFirebaseCrashlyticsEnabledByUser())
        assertFalse(firebase.isCollectionEnabled)
        assertEquals(false, viewModel.mobileAnalyticsActiveLiveData.value)
        assertEquals(session.server.domain, viewModel.data.serverHost)
    }
}
