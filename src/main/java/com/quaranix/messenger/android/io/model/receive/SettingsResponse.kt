/*
 * Server feature switches, each false when the server leaves it out.
 */
package com.quaranix.messenger.android.io.model.receive

data class SettingsResponse(
    private val pushNotificationsActive: Boolean = false,
    private val termsRequired: Boolean = false,
    private val mobileAnalyticsActive: Boolean = false,
    private val mobileCrashReportActive: Boolean = false
) {
    /**
     * The fields are private, so callers read them only through these is-getters, in Java bean
     * style.
     */
    fun isPushNotificationsActive() = pushNotificationsActive
    fun isTermsRequired() = termsRequired
    fun isMobileAnalyticsActive() = mobileAnalyticsActive
    fun isMobileCrashReportActive() = mobileCrashReportActive
}
