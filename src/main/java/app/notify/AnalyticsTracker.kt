package app.notify

import app.crash.CrashProxy
import com.google.firebase.analytics.FirebaseAnalytics
import w8.k0_2
import java.util.Locale

/**
 * Tenant domains that are blank are never sent, so any value set earlier stays in place.
 */
class AnalyticsTracker(
        private val analytics: FirebaseAnalytics,
        private val crashProxy: CrashProxy
) {
    fun setAnalyticsEnabled(enabled: Boolean) {
        val measurementClient = analytics.a
        measurementClient.a.execute(k0_2(measurementClient, enabled))
    }

    fun logEvent(event: String) {
        analytics.a.c(null, event, null, false, true, null)
    }

    fun setTenantDomain(domain: String) {
        if (!domain.isBlank()) {
            // the stored value is cut to 36 characters
            analytics.a.a(null, "coyo_tenant_domain", domain.take(36).lowercase(Locale.US), false)
        }
    }
}
