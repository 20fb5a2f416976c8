/*
 * Server feature flags. Each Feature holds a nullable available flag, so a missing flag reads as
 * null, not false. Analytics nests its states one level deeper.
 */
package com.quaranix.messenger.android.io.model.receive

data class FeaturesResponse(
    val analytics: Analytics? = null,
    val voiceMessaging: Feature? = null,
    val engageHomepagesPermission: Feature? = null,
    val deleteMessage: Feature? = null,
    val widgetLayoutView: Feature? = null,
    val showWidgetLayout: Feature? = null,
    val stylesCSS: Feature? = null,
    val search: Feature? = null
) {
    data class Feature(val available: Boolean? = null)
    data class Analytics(val states: States? = null)
    data class States(val analytics: Boolean? = null, val license: Boolean? = null)
}
