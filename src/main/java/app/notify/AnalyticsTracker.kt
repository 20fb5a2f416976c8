/*
 * Wraps a Firebase Analytics instance to switch collection on or off, log events without
 * parameters and set the tenant domain user property.
 */
package app.notify

import app.crash.CrashProxy
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

class AnalyticsTracker(
        private val analytics: FirebaseAnalytics,
        val crashProxy: CrashProxy
) {
    fun setAnalyticsEnabled(enabled: Boolean) {
        analytics.setAnalyticsCollectionEnabled(enabled)
    }

    fun logEvent(event: String) {
        analytics.logEvent(event, null)
    }

    fun setTenantDomain(domain: String) {
        // Blank domains are skipped, leaving any earlier property value in place; Locale.US keeps
        // the lowercasing independent of the device locale.
        if (!domain.isBlank()) {
            // the stored value is cut to 36 characters
            analytics.setUserProperty("coyo_tenant_domain", domain.take(36).lowercase(Locale.US))
        }
    }
}
