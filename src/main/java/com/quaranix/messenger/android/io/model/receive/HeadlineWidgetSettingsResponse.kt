package com.quaranix.messenger.android.io.model.receive

/** Settings of a headline widget: its text and its size (HeadlineResponse). */
data class HeadlineWidgetSettingsResponse(
    val text: String? = null,
    val size: HeadlineResponse? = null,
)
